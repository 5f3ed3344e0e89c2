/*
 * Wraps a CardView item that holds a cover image and four text views. bind resolves them in a
 * fixed order and stores them for the caller. A missing child stops binding with a
 * NullPointerException naming its resource ID, and a root that is not a CardView fails at the
 * cast.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

public final class ActionItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView coverImage;

  /**
   * Declared as a TextView and looked up as one, so the element under ivOfficial must be a
   * TextView or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView officialIcon;

  /**
   * Also a TextView, looked up under ivState, with the same type requirement.
   */
  @NonNull
  public final TextView stateIcon;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  public ActionItemBinding(@NonNull CardView rootView, @NonNull ImageView coverImage,
      @NonNull TextView officialIcon, @NonNull TextView stateIcon, @NonNull TextView timeText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.officialIcon = officialIcon;
    this.stateIcon = stateIcon;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.ivOfficial;
      TextView officialIcon = rootView.findViewById(id);
      if (officialIcon == null) {
        break missingId;
      }

      id = R.id.ivState;
      TextView stateIcon = rootView.findViewById(id);
      if (stateIcon == null) {
        break missingId;
      }

      // The time and title IDs are read from a different R class than the first three; each
      // constant must equal the ID the inflated layout uses, or findViewById returns null and bind
      // throws.
      id = com.norronor.amap.R.id.tvTime;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = com.norronor.amap.R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ActionItemBinding((CardView) rootView, coverImage, officialIcon, stateIcon,
          timeText, titleText);
    }
    // For example, if only tvTitle is absent, id still holds the title ID here, and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
