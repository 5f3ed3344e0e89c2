/*
 * Holds references to a LinearLayout root and eight children: a ListenableScrollView, a titleBar
 * LinearLayout with an ImageView and title text, a RoundImageView, two more TextViews and a
 * SignCalendarView. inflate builds the layout, and bind resolves the eight children by ID in field
 * order. bind fails with a NullPointerException that names the first ID not found. All fields are
 * final and public, so callers read the views directly, and the holder never changes after bind.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.norronor.app.ui.user.calendar.widget.SignCalendarView;
import com.peugeotmotor.app.R;
import library.common.framework.ui.widget.ListenableScrollView;
import library.common.framework.ui.widget.RoundImageView;

/**
 * Views of calendar_activity: the daily sign-in calendar.
 */
public final class CalendarActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListenableScrollView scrollView;

  /**
   * titleBar and the views inside it are held separately; findViewById searches the whole tree
   * under rootView, so the nested views resolve without going through titleBar.
   */
  @NonNull
  public final LinearLayout titleBar;

  /**
   * Bound from the ID v_left, not from an ID named after the field, so any layout edit must keep
   * v_left on this ImageView.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvIntegralCount;

  @NonNull
  public final SignCalendarView calendarView;

  public CalendarActivityBinding(@NonNull LinearLayout rootView, @NonNull ListenableScrollView scrollView, @NonNull LinearLayout titleBar, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull RoundImageView ivAvatar, @NonNull TextView tvNickName, @NonNull TextView tvIntegralCount, @NonNull SignCalendarView calendarView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
    this.tvIntegralCount = tvIntegralCount;
    this.calendarView = calendarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup's result must match its field type; findViewById returns a generic type, so a view
   * of another class under one of these IDs fails with ClassCastException at the assignment, not
   * with this method's NullPointerException.
   */
  @NonNull
  public static CalendarActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scrollView;
      ListenableScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      LinearLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.v_left;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      RoundImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvIntegralCount;
      TextView tvIntegralCount = rootView.findViewById(id);
      if (tvIntegralCount == null) {
        break missingId;
      }

      id = R.id.calendarView;
      SignCalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      // The cast requires the layout's outermost element to be a LinearLayout; any other root type
      // throws ClassCastException here, and only after all eight lookups have succeeded.
      return new CalendarActivityBinding((LinearLayout) rootView, scrollView, titleBar, ivBack, tvTitle, ivAvatar, tvNickName, tvIntegralCount, calendarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
