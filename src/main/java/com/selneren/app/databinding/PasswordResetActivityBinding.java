/*
 * Binds the password-reset screen as two nested bindings, one per step, under a LinearLayout root.
 * bind finds each step's container by id and hands it to that step's own bind, so step 1 is fully
 * bound before step 2 is even looked up. A failure inside a step throws from that step's bind and
 * names the step's missing child rather than layoutStep1 or layoutStep2.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of password_reset_activity: the two steps of resetting the password.
 */
public final class PasswordResetActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PasswordResetStep1Binding layoutStep1;

  @NonNull
  public final PasswordResetStep2Binding layoutStep2;

  public PasswordResetActivityBinding(@NonNull LinearLayout rootView, @NonNull PasswordResetStep1Binding layoutStep1, @NonNull PasswordResetStep2Binding layoutStep2) {
    this.rootView = rootView;
    this.layoutStep1 = layoutStep1;
    this.layoutStep2 = layoutStep2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordResetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordResetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.password_reset_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordResetActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutStep1;
      // The found container is passed as the step's root, so it must itself be a LinearLayout, or
      // the step's bind throws ClassCastException.
      View layoutStep1_ = rootView.findViewById(id);
      if (layoutStep1_ == null) {
        break missingId;
      }
      PasswordResetStep1Binding layoutStep1 = PasswordResetStep1Binding.bind(layoutStep1_);

      id = R.id.layoutStep2;
      View layoutStep2_ = rootView.findViewById(id);
      if (layoutStep2_ == null) {
        break missingId;
      }
      PasswordResetStep2Binding layoutStep2 = PasswordResetStep2Binding.bind(layoutStep2_);

      // Both steps are bound from the same tree, so both are present on the screen at once.
      return new PasswordResetActivityBinding((LinearLayout) rootView, layoutStep1, layoutStep2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
