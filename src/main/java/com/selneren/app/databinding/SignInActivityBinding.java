/*
 * Binds sign_in_activity, a FrameLayout that holds two included layouts, and wraps each include's
 * root in its own step binding. bind finds step1 and step2 in turn and delegates to
 * SignInLayoutStep1Binding.bind and SignInLayoutStep2Binding.bind. The whole view tree of both
 * steps is therefore checked when this binding is built.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of sign_in_activity: the two steps of signing in.
 */
public final class SignInActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SignInLayoutStep1Binding layoutInputPhone;

  @NonNull
  public final SignInLayoutStep2Binding c;

  public SignInActivityBinding(@NonNull FrameLayout rootView, @NonNull SignInLayoutStep1Binding layoutInputPhone, @NonNull SignInLayoutStep2Binding c) {
    this.rootView = rootView;
    this.layoutInputPhone = layoutInputPhone;
    this.c = c;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sign_in_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.step1;
      // The view with id step1 is the root of the included layout, so it is passed whole to the
      // step-one bind rather than searched further here.
      View layoutInputPhone_ = rootView.findViewById(id);
      if (layoutInputPhone_ == null) {
        break missingId;
      }
      // If a view inside the include is missing, the nested bind throws with its own id, before
      // step2 is even looked up.
      SignInLayoutStep1Binding layoutInputPhone = SignInLayoutStep1Binding.bind(layoutInputPhone_);

      id = R.id.step2;
      View c_ = rootView.findViewById(id);
      if (c_ == null) {
        break missingId;
      }
      SignInLayoutStep2Binding c = SignInLayoutStep2Binding.bind(c_);

      // The FrameLayout cast comes after both nested bindings are built.
      return new SignInActivityBinding((FrameLayout) rootView, layoutInputPhone, c);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
