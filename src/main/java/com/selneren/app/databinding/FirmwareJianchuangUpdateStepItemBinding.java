/*
 * Binds a layout whose whole content is one TextView, and exposes that view both as rootView and
 * as tvStep. Both inflate overloads create firmware_update_step_item's layout and end in bind.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

/**
 * Views of firmware_jianchuang_update_step_item: one update step.
 */
public final class FirmwareJianchuangUpdateStepItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * A TextView has no children, so findViewById on it returns the root itself when the root's id
   * is tvStep and null otherwise. After a successful bind, tvStep is the same object as rootView.
   */
  @NonNull
  public final TextView tvStep;

  public FirmwareJianchuangUpdateStepItemBinding(@NonNull TextView rootView, @NonNull TextView tvStep) {
    this.rootView = rootView;
    this.tvStep = tvStep;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareJianchuangUpdateStepItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareJianchuangUpdateStepItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the TextView itself and not the parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.firmware_jianchuang_update_step_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareJianchuangUpdateStepItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvStep;
      TextView tvStep = rootView.findViewById(id);
      if (tvStep == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a TextView.
      return new FirmwareJianchuangUpdateStepItemBinding((TextView) rootView, tvStep);
    }
    // With a TextView root, this is reached only when the root's own id is not tvStep.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
