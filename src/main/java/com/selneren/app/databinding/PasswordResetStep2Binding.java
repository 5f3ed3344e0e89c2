/*
 * Binds the second reset step under a LinearLayout root: a new-password EditText and a confirm
 * EditText, each with an ImageView beside it. bind is reached directly, through inflate, or from
 * the reset screen's binding. It casts the root first, then finds the four children in order and
 * throws with the resource name of the first missing one. root and rootView end up as the same
 * object.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of password_reset_step2: the new password twice.
 */
public final class PasswordResetStep2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText etNewPass;

  @NonNull
  public final ImageView ivNewPass;

  @NonNull
  public final EditText etConfirmNewPass;

  @NonNull
  public final ImageView ivConfirmNewPass;

  public PasswordResetStep2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout root, @NonNull EditText etNewPass, @NonNull ImageView ivNewPass, @NonNull EditText etConfirmNewPass, @NonNull ImageView ivConfirmNewPass) {
    this.rootView = rootView;
    this.root = root;
    this.etNewPass = etNewPass;
    this.ivNewPass = ivNewPass;
    this.etConfirmNewPass = etConfirmNewPass;
    this.ivConfirmNewPass = ivConfirmNewPass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordResetStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordResetStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.password_reset_step2, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordResetStep2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before searching, so a wrong root type fails before any missing-view check.
      LinearLayout root = (LinearLayout) rootView;

      // etNewPass, ivNewPass, etConfirmNewPass and ivConfirmNewPass are the same names the
      // password-update binding looks up, and both bindings resolve them from the same R class.
      id = R.id.etNewPass;
      EditText etNewPass = rootView.findViewById(id);
      if (etNewPass == null) {
        break missingId;
      }

      id = R.id.ivNewPass;
      ImageView ivNewPass = rootView.findViewById(id);
      if (ivNewPass == null) {
        break missingId;
      }

      id = R.id.etConfirmNewPass;
      EditText etConfirmNewPass = rootView.findViewById(id);
      if (etConfirmNewPass == null) {
        break missingId;
      }

      // If only ivConfirmNewPass is absent, three lookups succeed first and the message then ends
      // in package:id/ivConfirmNewPass.
      id = R.id.ivConfirmNewPass;
      ImageView ivConfirmNewPass = rootView.findViewById(id);
      if (ivConfirmNewPass == null) {
        break missingId;
      }

      return new PasswordResetStep2Binding((LinearLayout) rootView, root, etNewPass, ivNewPass, etConfirmNewPass, ivConfirmNewPass);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
