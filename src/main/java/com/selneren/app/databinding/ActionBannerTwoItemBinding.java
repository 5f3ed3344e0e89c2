/*
 * Inflates or binds action_banner_two_item and keeps its root and two ImageViews. bind finds
 * ivBanner1 then ivBanner2 and throws on the first one absent.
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
 * Holds the pictures of a two-picture tile row; ivBannerN shows the Nth tile.
 */
public final class ActionBannerTwoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * b holds ivBanner1 and c holds ivBanner2.
   */
  @NonNull
  public final ImageView b;

  @NonNull
  public final ImageView c;

  public ActionBannerTwoItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull ImageView c) {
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
  public static ActionBannerTwoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBannerTwoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the LinearLayout root rather than the parent, since attachToRoot is false. Attaching
    // is done by addView below.
    View root = inflater.inflate(R.layout.action_banner_two_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBannerTwoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id variable is overwritten before each lookup, so after a break it names the view that
      // was not found.
      id = R.id.ivBanner1;
      ImageView b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.ivBanner2;
      ImageView c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      return new ActionBannerTwoItemBinding((LinearLayout) rootView, b, c);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
