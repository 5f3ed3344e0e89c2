/*
 * Binds the first reset step: a phone TextView, a code EditText and a CountDownView under a
 * LinearLayout root. bind is called directly, or by the reset screen's binding with the included
 * container as root. It looks up the three children in order and throws naming the first missing
 * one.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.norronor.app.widget.CountDownView;
import com.peugeotmotor.app.R;

/**
 * Views of password_reset_step1: the code sent to the phone.
 */
public final class PasswordResetStep1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * root and rootView hold the same LinearLayout; bind casts the given view once for each.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final CountDownView sendCodeView;

  public PasswordResetStep1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout root, @NonNull TextView tvPhone, @NonNull EditText etCode, @NonNull CountDownView sendCodeView) {
    this.rootView = rootView;
    this.root = root;
    this.tvPhone = tvPhone;
    this.etCode = etCode;
    this.sendCodeView = sendCodeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordResetStep1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordResetStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.password_reset_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordResetStep1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException without any search for children.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      // sendCodeView is searched last; if etCode is missing, this line never runs and the message
      // names etCode.
      id = R.id.sendCodeView;
      CountDownView sendCodeView = rootView.findViewById(id);
      if (sendCodeView == null) {
        break missingId;
      }

      return new PasswordResetStep1Binding((LinearLayout) rootView, root, tvPhone, etCode, sendCodeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
