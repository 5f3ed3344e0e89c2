/*
 * Wraps the inflated user_fragment layout and keeps direct references to its avatar, toolbar and
 * five text views. Both inflate methods build the view tree and pass its root to bind, which looks
 * up each child by id in a fixed order. If a view is absent, bind throws a NullPointerException
 * naming the first missing id. The root is cast to LinearLayout, so a layout with a different top
 * element fails with ClassCastException instead.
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

import com.peugeotmotor.app.R;

/**
 * Views of user_fragment that its delegate fills: the top bar, the avatar and name, the counts and
 * the unread message badge.
 */
public final class UserFragmentBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot; bind casts whatever view it receives to this
   * type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView tvAttentionNum;

  @NonNull
  public final TextView tvCollectNum;

  @NonNull
  public final TextView tvMessageNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRoadBookNum;

  /**
   * Only stores its arguments and checks none of them, so bind is the path that ensures each view
   * was really found.
   */
  public UserFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout toolbar, @NonNull TextView tvAttentionNum,
      @NonNull TextView tvCollectNum, @NonNull TextView tvMessageNum, @NonNull TextView tvName,
      @NonNull TextView tvRoadBookNum) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.toolbar = toolbar;
    this.tvAttentionNum = tvAttentionNum;
    this.tvCollectNum = tvCollectNum;
    this.tvMessageNum = tvMessageNum;
    this.tvName = tvName;
    this.tvRoadBookNum = tvRoadBookNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater ignores the layout_ attributes of the root
    // element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params; the view is
    // added by hand below.
    View root = inflater.inflate(R.layout.user_fragment, parent, false);
    if (attachToParent) {
      // Parent is marked nullable but is used here, so attachToParent true requires a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // The labeled block lets every failed lookup jump to the single error path after it.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAttentionNum;
      TextView tvAttentionNum = rootView.findViewById(id);
      if (tvAttentionNum == null) {
        break missingId;
      }

      id = R.id.tvCollectNum;
      TextView tvCollectNum = rootView.findViewById(id);
      if (tvCollectNum == null) {
        break missingId;
      }

      id = R.id.tvMessageNum;
      TextView tvMessageNum = rootView.findViewById(id);
      if (tvMessageNum == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRoadBookNum;
      TextView tvRoadBookNum = rootView.findViewById(id);
      if (tvRoadBookNum == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed.
      return new UserFragmentBinding((LinearLayout) rootView, ivAvatar, toolbar, tvAttentionNum,
          tvCollectNum, tvMessageNum, tvName, tvRoadBookNum);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
