/*
 * Holds typed references to the views of one layout: a LinearLayout root, two EditTexts, a
 * CountDownView, a CheckBox and a Button. Either inflate overload creates the layout and hands its
 * root to bind. A caller may also call bind directly on a view that already holds the layout. bind
 * looks each child up by ID in field order and builds the holder. A failed lookup ends bind with a
 * NullPointerException naming the missing ID, so a returned holder has all five child references
 * set.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.norronor.app.widget.CountDownView;
import com.peugeotmotor.app.R;

/**
 * Views of bind_phone_activity: the phone number and its code.
 */
public final class BindPhoneActivityBinding implements ViewBinding {
  /**
   * The same object getRoot returns; bind casts the given root to LinearLayout, so the layout's
   * outermost element must be one or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final CountDownView countDownButton;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final Button btnConfirm;

  public BindPhoneActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhone, @NonNull EditText etCode, @NonNull CountDownView countDownButton, @NonNull CheckBox cbAgreement, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.etCode = etCode;
    this.countDownButton = countDownButton;
    this.cbAgreement = cbAgreement;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false and added afterwards by addView, so
   * parent only supplies layout parameters unless attachToParent is true; a true attachToParent
   * therefore needs a non-null parent.
   */
  @NonNull
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bind_phone_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BindPhoneActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below with id
    // still holding the ID that failed; only a run where every view is found reaches the return
    // inside.
    missingId: {
      id = R.id.etPhone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.countDownButton;
      CountDownView countDownButton = rootView.findViewById(id);
      if (countDownButton == null) {
        break missingId;
      }

      id = R.id.cbAgreement;
      CheckBox cbAgreement = rootView.findViewById(id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      return new BindPhoneActivityBinding((LinearLayout) rootView, etPhone, etCode, countDownButton, cbAgreement, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
