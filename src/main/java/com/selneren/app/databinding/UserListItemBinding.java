/*
 * Binds one user_list_item row: bind finds nine child views by id under the root and keeps them
 * with the root, cast to LinearLayout. Lookups run in the order the constructor takes its
 * arguments. The first one that returns null ends the search with a NullPointerException naming
 * that id. Several fields have names unlike their ids, so the mapping is in bind.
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
import library.common.framework.ui.widget.RoundImageView;

import com.peugeotmotor.app.R;

/**
 * Holds the views of one user row of the search results.
 */
public final class UserListItemBinding implements ViewBinding {
  /**
   * The row's top view, as returned by getRoot; bind casts the view it is given to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final ImageView authIcon;

  @NonNull
  public final TextView vehicleText;

  @NonNull
  public final ImageView sexIcon;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final LinearLayout followButton;

  @NonNull
  public final TextView followText;

  @NonNull
  public final ImageView unfollowIcon;

  /**
   * Stores the ten views unchecked; bind guarantees each was found before calling it.
   */
  public UserListItemBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView avatarImage, @NonNull TextView nickNameText, @NonNull ImageView authIcon, @NonNull TextView vehicleText, @NonNull ImageView sexIcon, @NonNull TextView distanceText, @NonNull LinearLayout followButton, @NonNull TextView followText, @NonNull ImageView unfollowIcon) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nickNameText = nickNameText;
    this.authIcon = authIcon;
    this.vehicleText = vehicleText;
    this.sexIcon = sexIcon;
    this.distanceText = distanceText;
    this.followButton = followButton;
    this.followText = followText;
    this.unfollowIcon = unfollowIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached first, then adds to the parent only when asked; that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.user_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserListItemBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the error path can report which id was missing.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      // findViewById takes its type from this declaration, so a view with this id that is not a
      // RoundImageView throws ClassCastException instead of the missing-view error.
      RoundImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView nickNameText = rootView.findViewById(id);
      if (nickNameText == null) {
        break missingId;
      }

      id = R.id.ivAuth;
      ImageView authIcon = rootView.findViewById(id);
      if (authIcon == null) {
        break missingId;
      }

      id = R.id.tvVehicle;
      TextView vehicleText = rootView.findViewById(id);
      if (vehicleText == null) {
        break missingId;
      }

      id = R.id.ivSex;
      ImageView sexIcon = rootView.findViewById(id);
      if (sexIcon == null) {
        break missingId;
      }

      // The distance id comes from another package's R class, unlike the ids around it.
      id = com.norronor.amap.R.id.tvDistance;
      TextView distanceText = rootView.findViewById(id);
      if (distanceText == null) {
        break missingId;
      }

      // The ids llAttention, tvAttention and ivAttention fill followButton, followText and
      // unfollowIcon respectively.
      id = R.id.llAttention;
      LinearLayout followButton = rootView.findViewById(id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.tvAttention;
      TextView followText = rootView.findViewById(id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.ivAttention;
      ImageView unfollowIcon = rootView.findViewById(id);
      if (unfollowIcon == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the arguments must keep the constructor's
      // order.
      return new UserListItemBinding((LinearLayout) rootView, avatarImage, nickNameText, authIcon, vehicleText, sexIcon, distanceText, followButton, followText, unfollowIcon);
    }
    // id still holds the lookup that failed, so the message names that one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
