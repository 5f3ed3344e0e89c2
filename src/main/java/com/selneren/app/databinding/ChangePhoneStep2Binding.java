/*
 * Holds a LinearLayout root, two EditTexts and a CountDownView. It is used on its own via inflate,
 * or nested by ChangePhoneActivityBinding through bind. bind casts the given root once into both
 * rootView and root, then finds the three children by ID, throwing a NullPointerException that
 * names the first ID it cannot find.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.norronor.app.widget.CountDownView;
import com.peugeotmotor.app.R;

/**
 * Views of change_phone_step2: the new phone and its code.
 */
public final class ChangePhoneStep2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout root;

  /**
   * Bound from R.id.etNewPhone, and codeEdit from R.id.etNewCode; the field names differ from the
   * IDs.
   */
  @NonNull
  public final EditText newPhoneEdit;

  @NonNull
  public final EditText codeEdit;

  /**
   * Bound from R.id.countdownNew, an ID distinct from step one's countdownOrigin.
   */
  @NonNull
  public final CountDownView countdown;

  public ChangePhoneStep2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout root, @NonNull EditText newPhoneEdit, @NonNull EditText codeEdit, @NonNull CountDownView countdown) {
    this.rootView = rootView;
    this.root = root;
    this.newPhoneEdit = newPhoneEdit;
    this.codeEdit = codeEdit;
    this.countdown = countdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePhoneStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePhoneStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_phone_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePhoneStep2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs first, so a root of another class throws ClassCastException even if all
      // three children are present.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.etNewPhone;
      EditText newPhoneEdit = rootView.findViewById(id);
      if (newPhoneEdit == null) {
        break missingId;
      }

      id = R.id.etNewCode;
      EditText codeEdit = rootView.findViewById(id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.countdownNew;
      CountDownView countdown = rootView.findViewById(id);
      if (countdown == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so the first two arguments are the same
      // object.
      return new ChangePhoneStep2Binding((LinearLayout) rootView, root, newPhoneEdit, codeEdit, countdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
