/*
 * Binds the privacy_again_dialog tree: a LinearLayout root and one required TextView, e, found by
 * the id e. inflate builds the tree without attaching it, attaches it by hand when asked, then
 * calls bind.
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
 * Views of privacy_again_dialog: e is the message whose linked title reopens the first consent
 * dialog.
 */
public final class PrivacyAgainDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView e;

  public PrivacyAgainDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView e) {
    this.rootView = rootView;
    this.e = e;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyAgainDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyAgainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false on inflate, so the returned view is the dialog root itself, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.privacy_again_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyAgainDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a failure always names this id.
      id = R.id.e;
      TextView e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PrivacyAgainDialogBinding((LinearLayout) rootView, e);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
