/*
 * Binds the two TextViews of sign_in_dialog_tel_customer, found under tvTelTitle and tvTelNumber,
 * to fields d and e under a LinearLayout root. inflate creates the layout and bind checks both
 * ids, throwing on the first absent one.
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
 * Views of sign_in_dialog_tel_customer: the customer-service number to call.
 */
public final class SignInDialogTelCustomerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  public SignInDialogTelCustomerBinding(@NonNull LinearLayout rootView, @NonNull TextView d, @NonNull TextView e) {
    this.rootView = rootView;
    this.d = d;
    this.e = e;
  }

  /**
   * Returns LinearLayout, a covariant override, so callers need no cast to reach the root's
   * concrete type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInDialogTelCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInDialogTelCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; adding to it is done by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.sign_in_dialog_tel_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInDialogTelCustomerBinding bind(@NonNull View rootView) {
    int id;
    // tvTelTitle is checked first, so when both views are missing only it is named.
    missingId: {
      id = R.id.tvTelTitle;
      TextView d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.tvTelNumber;
      TextView e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      // Casting the root happens only once both text views are found.
      return new SignInDialogTelCustomerBinding((LinearLayout) rootView, d, e);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
