/*
 * Binds robbery_activity under a LinearLayout root: one Button, one ImageView and two TextViews,
 * held in the one-letter fields. inflate builds the layout and forwards to bind. bind resolves
 * btnLock, ivLocked, tvLockedTip and tvVehicleState in that order and throws on the first one
 * absent.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of the anti-theft screen: b the lock button, c the locked icon, e the locked tip (with the last position), f the vehicle state.
 */
public final class RobberyActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView f;

  /**
   * The constructor stores the views without any checks; only bind verifies that each one exists
   * before calling it.
   */
  public RobberyActivityBinding(@NonNull LinearLayout rootView, @NonNull Button b, @NonNull ImageView c, @NonNull TextView e, @NonNull TextView f) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.e = e;
    this.f = f;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RobberyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RobberyActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it by hand below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.robbery_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Stops at the first missing view and names it. */
  @NonNull
  public static RobberyActivityBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any of the four lookups jump straight to the error path with id holding the
    // failed id, without nesting the returns.
    missingId: {
      id = R.id.btnLock;
      Button b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.ivLocked;
      ImageView c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.tvLockedTip;
      TextView e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      id = R.id.tvVehicleState;
      TextView f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed, so a wrong root type
      // surfaces as ClassCastException at this point.
      return new RobberyActivityBinding((LinearLayout) rootView, b, c, e, f);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
