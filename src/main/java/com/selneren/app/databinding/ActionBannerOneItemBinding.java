/*
 * Inflates or binds action_banner_one_item and keeps its root LinearLayout and the single
 * ImageView found under ivBanner1. bind throws, naming ivBanner1, if that view is absent.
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
 * Holds the one picture of a one-picture tile row.
 */
public final class ActionBannerOneItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the view with id ivBanner1.
   */
  @NonNull
  public final ImageView b;

  public ActionBannerOneItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView b) {
    this.rootView = rootView;
    this.b = b;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBannerOneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBannerOneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so inflate returns this layout's root. An attachToParent of true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.action_banner_one_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBannerOneItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, ivBanner1 is the only id the exception can name.
      id = R.id.ivBanner1;
      ImageView b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      return new ActionBannerOneItemBinding((LinearLayout) rootView, b);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
