/*
 * Inflates or binds account_delete_verify_activity and keeps the phone text, code input, countdown
 * send control and confirm button as final fields. bind looks up the four children in field order
 * and stops at the first one missing.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.norronor.app.widget.CountDownView;
import com.peugeotmotor.app.R;

/**
 * Views of account_delete_verify_activity: the code that confirms deleting.
 */
public final class AccountDeleteVerifyActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final EditText etCode;

  /**
   * A CountDownView from another package, looked up like the platform widgets. findViewById's
   * generic return lets the assignment compile without a cast.
   */
  @NonNull
  public final CountDownView sendCode;

  @NonNull
  public final Button btnConfirm;

  public AccountDeleteVerifyActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPhone, @NonNull EditText etCode, @NonNull CountDownView sendCode, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.tvPhone = tvPhone;
    this.etCode = etCode;
    this.sendCode = sendCode;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDeleteVerifyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDeleteVerifyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below when asked, so the
    // returned view is always the layout root.
    View root = inflater.inflate(R.layout.account_delete_verify_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDeleteVerifyActivityBinding bind(@NonNull View rootView) {
    int id;
    // Unlike the account_delete_step2 binding, no root field is kept, and the root is cast only
    // when the binding is built.
    missingId: {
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

      id = R.id.sendCode;
      CountDownView sendCode = rootView.findViewById(id);
      if (sendCode == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups succeed, so a wrong root type shows
      // up only when every child is present.
      return new AccountDeleteVerifyActivityBinding((LinearLayout) rootView, tvPhone, etCode, sendCode, btnConfirm);
    }
    // The id left by the failed lookup gives the resource name in the message. For example, a
    // layout without etCode yields a message ending in its etCode name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
