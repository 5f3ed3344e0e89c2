/*
 * Binds the two children of the main tab layout, found under the ids b and c. inflate creates the
 * layout and passes its root to bind. bind builds the binding only if both children exist, and
 * otherwise throws naming the missing id. The root must be a LinearLayout.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.norronor.app.widget.DisableClickTabLayout;
import com.peugeotmotor.app.R;

/**
 * Views of main_tab_activity: b is the bottom tab bar, c the pager of the three main pages.
 */
public final class MainTabActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The declared field type is a widget class from another package. The layout must use that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DisableClickTabLayout b;

  @NonNull
  public final ViewPager c;

  public MainTabActivityBinding(@NonNull LinearLayout rootView, @NonNull DisableClickTabLayout b,
      @NonNull ViewPager c) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below, so the return value is the
    // new root.
    View root = inflater.inflate(R.layout.main_tab_activity, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If b is absent, c is never searched, and the message names b.
      id = R.id.b;
      DisableClickTabLayout b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      ViewPager c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new MainTabActivityBinding((LinearLayout) rootView, b, c);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
