/*
 * Inflates or binds action_application_dialog, a form with name, phone and code inputs, a
 * countdown send control, and submit and cancel texts. bind resolves each child by id in field
 * order and builds the binding only if all six are present. Otherwise it throws, naming the first
 * missing id.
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
 * Holds the views of the action sign-up form: name, phone, code with its send button, submit and cancel.
 */
public final class ActionApplicationDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Field names differ from ids: nameEdit, phoneEdit and codeEdit come from etName, etPhone and
   * etCode.
   */
  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final CountDownView sendCodeView;

  /**
   * Typed as TextView though its id is btnSubmit. Any view of a TextView subtype found under that
   * id fits this field.
   */
  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView cancelText;

  public ActionApplicationDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText nameEdit, @NonNull EditText phoneEdit, @NonNull EditText codeEdit, @NonNull CountDownView sendCodeView, @NonNull TextView submitButton, @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.nameEdit = nameEdit;
    this.phoneEdit = phoneEdit;
    this.codeEdit = codeEdit;
    this.sendCodeView = sendCodeView;
    this.submitButton = submitButton;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionApplicationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionApplicationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets the layout params type. Attaching is done separately, so bind always
    // receives the dialog's own root.
    View root = inflater.inflate(R.layout.action_application_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionApplicationDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etName;
      EditText nameEdit = rootView.findViewById(id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText codeEdit = rootView.findViewById(id);
      if (codeEdit == null) {
        break missingId;
      }

      // sendCodeView is read from tvSendCode and must be a CountDownView in the layout, or the
      // assignment throws ClassCastException.
      id = R.id.tvSendCode;
      CountDownView sendCodeView = rootView.findViewById(id);
      if (sendCodeView == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // This id comes from the R class of another package, not from the one the other lookups use.
      // The layout must declare its cancel view with that resource id for the lookup to succeed.
      id = com.norronor.amap.R.id.tvCancel;
      TextView cancelText = rootView.findViewById(id);
      if (cancelText == null) {
        break missingId;
      }

      return new ActionApplicationDialogBinding((LinearLayout) rootView, nameEdit, phoneEdit, codeEdit, sendCodeView, submitButton, cancelText);
    }
    // getResourceName resolves whichever id failed, including the one from the other R class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
