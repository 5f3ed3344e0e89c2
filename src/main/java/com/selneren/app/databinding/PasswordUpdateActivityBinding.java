/*
 * Binds the password-change screen under a LinearLayout root: three EditTexts for the current, new
 * and confirmed password, each paired with an ImageView. inflate builds the tree and delegates to
 * bind. bind walks six ids in a fixed order, storing each in id before its lookup, and leaves the
 * labelled block on the first null. The fields are assigned once in the constructor and stay on
 * the views of that one tree.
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
 * Views of password_update_activity: the old and the new password.
 */
public final class PasswordUpdateActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText originPassEditText;

  @NonNull
  public final ImageView originPassIcon;

  @NonNull
  public final EditText newPassEditText;

  @NonNull
  public final ImageView newPassIcon;

  @NonNull
  public final EditText confirmNewPassEditText;

  @NonNull
  public final ImageView confirmNewPassIcon;

  public PasswordUpdateActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText originPassEditText, @NonNull ImageView originPassIcon, @NonNull EditText newPassEditText, @NonNull ImageView newPassIcon, @NonNull EditText confirmNewPassEditText, @NonNull ImageView confirmNewPassIcon) {
    this.rootView = rootView;
    this.originPassEditText = originPassEditText;
    this.originPassIcon = originPassIcon;
    this.newPassEditText = newPassEditText;
    this.newPassIcon = newPassIcon;
    this.confirmNewPassEditText = confirmNewPassEditText;
    this.confirmNewPassIcon = confirmNewPassIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordUpdateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordUpdateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, which bind needs as its
    // search start. Attachment, when asked, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.password_update_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordUpdateActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etOriginPass;
      EditText originPassEditText = rootView.findViewById(id);
      if (originPassEditText == null) {
        break missingId;
      }

      id = R.id.ivOriginPass;
      ImageView originPassIcon = rootView.findViewById(id);
      if (originPassIcon == null) {
        break missingId;
      }

      // These four ids are also looked up by the second reset step's binding, so each of the two
      // layouts must contain them.
      id = R.id.etNewPass;
      EditText newPassEditText = rootView.findViewById(id);
      if (newPassEditText == null) {
        break missingId;
      }

      id = R.id.ivNewPass;
      ImageView newPassIcon = rootView.findViewById(id);
      if (newPassIcon == null) {
        break missingId;
      }

      id = R.id.etConfirmNewPass;
      EditText confirmNewPassEditText = rootView.findViewById(id);
      if (confirmNewPassEditText == null) {
        break missingId;
      }

      id = R.id.ivConfirmNewPass;
      ImageView confirmNewPassIcon = rootView.findViewById(id);
      if (confirmNewPassIcon == null) {
        break missingId;
      }

      // The root cast comes after all six lookups.
      return new PasswordUpdateActivityBinding((LinearLayout) rootView, originPassEditText, originPassIcon, newPassEditText, newPassIcon, confirmNewPassEditText, confirmNewPassIcon);
    }
    // Only a break reaches here; for example, when ivNewPass is null, id still holds
    // R.id.ivNewPass and the exception text ends in package:id/ivNewPass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
