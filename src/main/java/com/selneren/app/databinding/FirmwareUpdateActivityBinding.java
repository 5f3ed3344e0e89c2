/*
 * Binds firmware_update_activity: a LinearLayout root that holds the frame container a, the
 * recycler list, and two text lines d and e. bind looks up flFirmwareList, recyclerView,
 * tvNewVersionCount and tvUpdateState in that order and throws at the first one it cannot find.
 * Both inflate overloads end in bind.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

/**
 * Views of firmware_update_activity: the update state lines, and the firmware list in its container (where the empty state shows).
 */
public final class FirmwareUpdateActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * a is bound to the view with id flFirmwareList, d to tvNewVersionCount, and e to tvUpdateState.
   */
  @NonNull
  public final FrameLayout a;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  /**
   * d and e are both TextViews, so swapping them would compile but put the version count and the
   * state text in each other's place.
   */
  public FirmwareUpdateActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout a, @NonNull RecyclerView recyclerView, @NonNull TextView d, @NonNull TextView e) {
    this.rootView = rootView;
    this.a = a;
    this.recyclerView = recyclerView;
    this.d = d;
    this.e = e;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareUpdateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareUpdateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the LinearLayout itself, and attaches by hand only
    // when asked. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.firmware_update_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareUpdateActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flFirmwareList;
      FrameLayout a = rootView.findViewById(id);
      if (a == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // bind only finds the list. It sets no adapter or layout manager on it.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvNewVersionCount;
      TextView d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.tvUpdateState;
      TextView e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FirmwareUpdateActivityBinding((LinearLayout) rootView, a, recyclerView, d, e);
    }
    // id holds the first failed lookup's id. For example, if only tvUpdateState is absent, the
    // message names it after the three earlier lookups have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
