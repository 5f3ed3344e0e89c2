/*
 * Binds one row of the package list: the LinearLayout root, the name text and the state control.
 * bind needs tvName and then btnState, and throws naming the first one it cannot find. Both
 * inflate overloads end in bind.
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
 * Views of firmware_jianchuang_ota_update_item: a package with its version, and its state button.
 */
public final class FirmwareJianchuangOtaUpdateItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  /**
   * btnState is typed TextView, so the view with id btnState must be a TextView or a subclass such
   * as Button, or the lookup throws ClassCastException.
   */
  @NonNull
  public final TextView btnState;

  public FirmwareJianchuangOtaUpdateItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView btnState) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.btnState = btnState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareJianchuangOtaUpdateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareJianchuangOtaUpdateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the row itself, which a list needs when it adds the
    // row on its own. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.firmware_jianchuang_ota_update_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareJianchuangOtaUpdateItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.btnState;
      TextView btnState = rootView.findViewById(id);
      if (btnState == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a LinearLayout.
      return new FirmwareJianchuangOtaUpdateItemBinding((LinearLayout) rootView, tvName, btnState);
    }
    // id holds the first id that was not found, so the message tells a missing name apart from a
    // missing state control.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
