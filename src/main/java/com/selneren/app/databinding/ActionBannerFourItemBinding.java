/*
 * Inflates or binds action_banner_four_item and keeps four ImageViews whose one-letter field names
 * do not match the id numbers. bind reads each child by id in field order and throws on the first
 * one missing.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

/**
 * Holds the pictures of a four-picture tile row; ivBannerN shows the Nth tile.
 */
public final class ActionBannerFourItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * b holds ivBanner4, c ivBanner1, d ivBanner3 and e ivBanner2.
   */
  @NonNull
  public final ImageView b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final ImageView e;

  public ActionBannerFourItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull ImageView c, @NonNull ImageView d, @NonNull ImageView e) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBannerFourItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBannerFourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout root. The parent only shapes layout params until addView
    // attaches it.
    View root = inflater.inflate(R.layout.action_banner_four_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBannerFourItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of checks decides which id is reported. With ivBanner1 and ivBanner2 both
      // absent, the message names ivBanner1, since it is checked third and ivBanner2 last.
      id = R.id.ivBanner4;
      ImageView b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.ivBanner1;
      ImageView c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.ivBanner3;
      ImageView d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.ivBanner2;
      ImageView e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after all four lookups have passed.
      return new ActionBannerFourItemBinding((LinearLayout) rootView, b, c, d, e);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
