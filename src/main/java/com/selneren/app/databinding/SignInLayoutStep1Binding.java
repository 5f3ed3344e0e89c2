/*
 * Binds sign_in_layout_step1 under a LinearLayout root: title and welcome TextViews, the phone
 * EditText, a Button, a CheckBox and tvAgreement. It is built through inflate, or through
 * SignInActivityBinding, which passes the included step1 root to bind. bind checks six ids in
 * order and throws on the first that is absent.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of sign_in_layout_step1: the first sign-in step: phone number and agreement.
 */
public final class SignInLayoutStep1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the same LinearLayout object as rootView, exposed under a second field.
   */
  @NonNull
  public final LinearLayout a;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView h;

  @NonNull
  public final EditText d;

  @NonNull
  public final Button b;

  @NonNull
  public final CheckBox c;

  @NonNull
  public final TextView tvAgreement;

  public SignInLayoutStep1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout a, @NonNull TextView j, @NonNull TextView h, @NonNull EditText d, @NonNull Button b, @NonNull CheckBox c, @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.a = a;
    this.j = j;
    this.h = h;
    this.d = d;
    this.b = b;
    this.c = c;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInLayoutStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignInLayoutStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the step layout's own root, which bind then takes
    // as both rootView and a.
    View root = inflater.inflate(R.layout.sign_in_layout_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignInLayoutStep1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This root cast runs before any lookup, so a root of another type fails with
      // ClassCastException and no id is ever checked.
      LinearLayout a = (LinearLayout) rootView;

      // From here the ids are checked as tvTitleSignIn, tvWelcomeSignIn, etPhone, btnNext,
      // cbAgree, tvAgreement. A break leaves id at the failed one for the message below.
      id = R.id.tvTitleSignIn;
      TextView j = rootView.findViewById(id);
      if (j == null) {
        break missingId;
      }

      id = R.id.tvWelcomeSignIn;
      TextView h = rootView.findViewById(id);
      if (h == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.cbAgree;
      // CheckBox is required here; any other widget under cbAgree fails the assignment with
      // ClassCastException.
      CheckBox c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      // rootView and a receive the same root, so both fields point to one view.
      return new SignInLayoutStep1Binding((LinearLayout) rootView, a, j, h, d, b, c, tvAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
