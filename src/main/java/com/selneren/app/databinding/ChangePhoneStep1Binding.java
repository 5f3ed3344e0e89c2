/*
 * Holds a LinearLayout root plus a TextView, an EditText, a CountDownView and a Button. It can be
 * used on its own through inflate, or nested through ChangePhoneActivityBinding, which passes it
 * the step root it found. bind fills both rootView and root with the same view, then finds the
 * four children by ID in field order.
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
 * Views of change_phone_step1: the code sent to the current phone.
 */
public final class ChangePhoneStep1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind casts the one root view twice; neither is a
   * child found by ID.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Bound from R.id.tvOriginPhone; the field name and the ID differ, so search for the ID when
   * changing the layout.
   */
  @NonNull
  public final TextView phoneText;

  @NonNull
  public final EditText etOriginCode;

  @NonNull
  public final CountDownView countdown;

  /**
   * Bound from R.id.btnNextStep, though the field is named sendCodeButton.
   */
  @NonNull
  public final Button sendCodeButton;

  public ChangePhoneStep1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout root, @NonNull TextView phoneText, @NonNull EditText etOriginCode, @NonNull CountDownView countdown, @NonNull Button sendCodeButton) {
    this.rootView = rootView;
    this.root = root;
    this.phoneText = phoneText;
    this.etOriginCode = etOriginCode;
    this.countdown = countdown;
    this.sendCodeButton = sendCodeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePhoneStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePhoneStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_phone_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePhoneStep1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing child could be reported.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tvOriginPhone;
      TextView phoneText = rootView.findViewById(id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.etOriginCode;
      EditText etOriginCode = rootView.findViewById(id);
      if (etOriginCode == null) {
        break missingId;
      }

      id = R.id.countdownOrigin;
      CountDownView countdown = rootView.findViewById(id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.btnNextStep;
      Button sendCodeButton = rootView.findViewById(id);
      if (sendCodeButton == null) {
        break missingId;
      }

      return new ChangePhoneStep1Binding((LinearLayout) rootView, root, phoneText, etOriginCode, countdown, sendCodeButton);
    }
    // Example: with countdownOrigin removed, tvOriginPhone and etOriginCode resolve, id is left at
    // R.id.countdownOrigin, and that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
