/*
 * Holds a LinearLayout root and two nested bindings, one for each step layout it contains. bind
 * finds each step's root by ID and hands it to that step's own bind. A view missing inside a step
 * fails there, while a missing step root fails here with the step's ID.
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
 * Views of change_phone_activity: the two steps of changing the phone.
 */
public final class ChangePhoneActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ChangePhoneStep1Binding step1;

  @NonNull
  public final ChangePhoneStep2Binding step2;

  public ChangePhoneActivityBinding(@NonNull LinearLayout rootView, @NonNull ChangePhoneStep1Binding step1, @NonNull ChangePhoneStep2Binding step2) {
    this.rootView = rootView;
    this.step1 = step1;
    this.step2 = step2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_phone_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePhoneActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.step1;
      // The view found is the step layout's root, so it carries the ID step1, and
      // ChangePhoneStep1Binding.bind then requires it to be a LinearLayout.
      View step1_ = rootView.findViewById(id);
      if (step1_ == null) {
        break missingId;
      }
      // Runs before step2 is looked up, so an error inside step1 surfaces even when step2 is also
      // absent; the nested bind throws its own NullPointerException, and this block's error path
      // is not reached.
      ChangePhoneStep1Binding step1 = ChangePhoneStep1Binding.bind(step1_);

      id = R.id.step2;
      View step2_ = rootView.findViewById(id);
      if (step2_ == null) {
        break missingId;
      }
      ChangePhoneStep2Binding step2 = ChangePhoneStep2Binding.bind(step2_);

      return new ChangePhoneActivityBinding((LinearLayout) rootView, step1, step2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
