/*
 * Wraps a layout whose only held view is its LinearLayout root; bind checks the given view for
 * null and casts it, and looks up no children.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of calendar_sign_dialog: the sign-in's reward.
 */
public final class CalendarSignDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public CalendarSignDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarSignDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarSignDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_sign_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no child lookups, bind succeeds for any non-null LinearLayout; a null argument throws
   * NullPointerException with the message rootView, and a view of another class throws
   * ClassCastException.
   */
  @NonNull
  public static CalendarSignDialogBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new CalendarSignDialogBinding((LinearLayout) rootView);
  }
}
