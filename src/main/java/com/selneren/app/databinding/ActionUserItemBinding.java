/*
 * Gives callers the seven child views of a list item under a ConstraintLayout root. These are
 * three attention views (a container, its icon and its label), an avatar, a second icon, and name
 * and phone text. bind checks each ID in field order and builds the binding only once all seven
 * are found; otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

import library.common.framework.ui.widget.RoundImageView;

public final class ActionUserItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView attentionIcon;

  /**
   * Typed as RoundImageView, so the element under ivAvatar must be that class or a subclass, or
   * bind throws ClassCastException at the assignment.
   */
  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final ImageView sageIcon;

  /**
   * The attention layout, icon and text are separate lookups; bind does not check that the icon
   * and text sit inside this layout.
   */
  @NonNull
  public final LinearLayout attentionLayout;

  @NonNull
  public final TextView attentionText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  /**
   * attentionIcon and sageIcon are both ImageView and the three texts are all TextView, so
   * swapping arguments compiles but puts views in the wrong fields; only position decides the
   * match.
   */
  public ActionUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attentionIcon, @NonNull RoundImageView avatarImage,
      @NonNull ImageView sageIcon, @NonNull LinearLayout attentionLayout,
      @NonNull TextView attentionText, @NonNull TextView nameText, @NonNull TextView phoneText) {
    this.rootView = rootView;
    this.attentionIcon = attentionIcon;
    this.avatarImage = avatarImage;
    this.sageIcon = sageIcon;
    this.attentionLayout = attentionLayout;
    this.attentionText = attentionText;
    this.nameText = nameText;
    this.phoneText = phoneText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionUserItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ivAttention;
      ImageView attentionIcon = rootView.findViewById(id);
      if (attentionIcon == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      RoundImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.ivSage;
      ImageView sageIcon = rootView.findViewById(id);
      if (sageIcon == null) {
        break missingId;
      }

      id = R.id.llAttention;
      LinearLayout attentionLayout = rootView.findViewById(id);
      if (attentionLayout == null) {
        break missingId;
      }

      id = R.id.tvAttention;
      TextView attentionText = rootView.findViewById(id);
      if (attentionText == null) {
        break missingId;
      }

      // The name ID comes from a different R class than the other IDs; its value must match the ID
      // in the layout, or the lookup returns null and bind throws.
      id = com.norronor.amap.R.id.tvName;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView phoneText = rootView.findViewById(id);
      if (phoneText == null) {
        break missingId;
      }

      // The root cast runs only after all seven lookups succeed; a root of another type throws
      // ClassCastException.
      return new ActionUserItemBinding((ConstraintLayout) rootView, attentionIcon, avatarImage,
          sageIcon, attentionLayout, attentionText, nameText, phoneText);
    }
    // For example, if only tvPhone is absent, the six earlier lookups succeed, id still holds the
    // phone ID, and the message names tvPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
