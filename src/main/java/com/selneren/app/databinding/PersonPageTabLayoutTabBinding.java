/*
 * Binds one tab view from the person_page_tab_layout_tab layout: a LinearLayout root with tvTab
 * and tvNum. Each inflate call produces a new tree and a new binding around it. bind throws rather
 * than returning a binding with some fields unfilled.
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
 * Views of person_page_tab_layout_tab: a homepage tab: its name and count.
 */
public final class PersonPageTabLayoutTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTab;

  @NonNull
  public final TextView tvNum;

  public PersonPageTabLayoutTabBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTab, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.tvTab = tvTab;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonPageTabLayoutTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonPageTabLayoutTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take its layout parameters from it. With attachToParent true,
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.person_page_tab_layout_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonPageTabLayoutTabBinding bind(@NonNull View rootView) {
    int id;
    // tvTab is checked before tvNum, so if both are missing the message names tvTab only.
    missingId: {
      id = R.id.tvTab;
      TextView tvTab = rootView.findViewById(id);
      if (tvTab == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PersonPageTabLayoutTabBinding((LinearLayout) rootView, tvTab, tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
