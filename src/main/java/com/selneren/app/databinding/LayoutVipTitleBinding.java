/*
 * Binds a title bar's views to short-named fields. inflate builds the layout and passes the root
 * to bind. bind casts the root, then finds four children by id in order, throwing on the first one
 * missing. The root must be a LinearLayout.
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
 * Views of layout_vip_title: the VIP page's title bar.
 */
public final class LayoutVipTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of looking it up
   * by id.
   */
  @NonNull
  public final LinearLayout a;

  /**
   * f, e and d are the TextViews found under vBack, tvVipTitle and v_right respectively.
   */
  @NonNull
  public final TextView f;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView d;

  /**
   * Typed as plain View, so any widget class under vTitleRef satisfies the lookup.
   */
  @NonNull
  public final View i;

  public LayoutVipTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout a, @NonNull TextView f, @NonNull TextView e, @NonNull TextView d, @NonNull View i) {
    this.rootView = rootView;
    this.a = a;
    this.f = f;
    this.e = e;
    this.d = d;
    this.i = i;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With false, inflate returns the new root rather than
    // the parent.
    View root = inflater.inflate(R.layout.layout_vip_title, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVipTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a non-LinearLayout root throws ClassCastException
      // before a missing id could be reported.
      LinearLayout a = (LinearLayout) rootView;

      id = R.id.vBack;
      TextView f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      id = R.id.tvVipTitle;
      TextView e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      id = R.id.v_right;
      TextView d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.vTitleRef;
      View i = rootView.findViewById(id);
      if (i == null) {
        break missingId;
      }

      return new LayoutVipTitleBinding((LinearLayout) rootView, a, f, e, d, i);
    }
    // id is the last lookup tried, turned into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
