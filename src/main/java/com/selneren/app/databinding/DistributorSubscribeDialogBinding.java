/*
 * Binds the dealer booking dialog layout to seven text fields with single-letter names, and
 * inflates distributor_subscribe_dialog first when asked. bind walks seven ids in a fixed order
 * and stops at the first one it cannot find, throwing with that id's resource name. Otherwise it
 * builds the binding around the LinearLayout root.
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
 * Views of the dealer booking dialog: d address, f model title, g chosen model, i distance, j dealer name, k time title, l chosen time.
 */
public final class DistributorSubscribeDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView l;

  /**
   * All seven views share the TextView type, so swapping two arguments here would still compile
   * but put each text in the wrong place. The argument order matches the lookup order in bind.
   */
  public DistributorSubscribeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView d, @NonNull TextView f, @NonNull TextView g, @NonNull TextView i, @NonNull TextView j, @NonNull TextView k, @NonNull TextView l) {
    this.rootView = rootView;
    this.d = d;
    this.f = f;
    this.g = g;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DistributorSubscribeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DistributorSubscribeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so the returned root is the dialog's own LinearLayout, while a
    // given parent still supplies layout params.
    View root = inflater.inflate(R.layout.distributor_subscribe_dialog, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Stops at the first missing view and names it. */
  @NonNull
  public static DistributorSubscribeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the whole subtree under rootView, so these views may sit at any
      // depth in the dialog.
      id = R.id.tvAddress;
      TextView d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.tvCarModelTitle;
      TextView f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      id = R.id.tvCarModelValue;
      TextView g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView i = rootView.findViewById(id);
      if (i == null) {
        break missingId;
      }

      id = R.id.tvDistributorName;
      TextView j = rootView.findViewById(id);
      if (j == null) {
        break missingId;
      }

      id = R.id.tvTimeTitle;
      TextView k = rootView.findViewById(id);
      if (k == null) {
        break missingId;
      }

      id = R.id.tvTimeValue;
      TextView l = rootView.findViewById(id);
      if (l == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DistributorSubscribeDialogBinding((LinearLayout) rootView, d, f, g, i, j, k, l);
    }
    // getResourceName gives the full name of the id that failed, for example the time value's id
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
