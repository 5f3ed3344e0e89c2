/*
 * Binds tire_monitor_activity under a LinearLayout root to eight TextViews held in fields g
 * through n. bind resolves the front ids into g to j, then the rear ids in the same order into k
 * to n, and builds the binding. The first missing id aborts with an exception naming it. The
 * fields are final, so the references stay fixed while the views' text can change.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of the tyre monitor: front tyre g leak, h sensor battery, i temperature, j pressure; rear tyre k leak, l sensor battery, m temperature, n pressure.
 */
public final class TireMonitorActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView l;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView n;

  /**
   * The constructor stores the views without checks; only bind verifies that each one exists.
   */
  public TireMonitorActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView g, @NonNull TextView h, @NonNull TextView i, @NonNull TextView j, @NonNull TextView k, @NonNull TextView l, @NonNull TextView m, @NonNull TextView n) {
    this.rootView = rootView;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TireMonitorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TireMonitorActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflated root itself comes back; addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tire_monitor_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Stops at the first missing view and names it. */
  @NonNull
  public static TireMonitorActivityBinding bind(@NonNull View rootView) {
    int id;
    // With only tvRearBattery missing, the first five lookups succeed, the sixth breaks out, and
    // id holds tvRearBattery for the message.
    missingId: {
      id = R.id.tvFrontLeak;
      TextView g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      id = R.id.tvFrontBattery;
      TextView h = rootView.findViewById(id);
      if (h == null) {
        break missingId;
      }

      id = R.id.tvFrontTemperature;
      TextView i = rootView.findViewById(id);
      if (i == null) {
        break missingId;
      }

      id = R.id.tvFrontPressure;
      TextView j = rootView.findViewById(id);
      if (j == null) {
        break missingId;
      }

      id = R.id.tvRearLeak;
      TextView k = rootView.findViewById(id);
      if (k == null) {
        break missingId;
      }

      id = R.id.tvRearBattery;
      TextView l = rootView.findViewById(id);
      if (l == null) {
        break missingId;
      }

      id = R.id.tvRearTemperature;
      TextView m = rootView.findViewById(id);
      if (m == null) {
        break missingId;
      }

      id = R.id.tvRearPressure;
      TextView n = rootView.findViewById(id);
      if (n == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all eight lookups, so a wrong root type shows up only
      // here, as ClassCastException.
      return new TireMonitorActivityBinding((LinearLayout) rootView, g, h, i, j, k, l, m, n);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
