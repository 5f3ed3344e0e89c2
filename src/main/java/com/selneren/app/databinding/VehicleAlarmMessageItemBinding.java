package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norronor.amap.R;

/**
 * Views of one alarm message row; bind expects rootView to be the row's LinearLayout.
 */
public final class VehicleAlarmMessageItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView controlText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  public VehicleAlarmMessageItemBinding(@NonNull LinearLayout itemRoot,
      @NonNull ImageView iconImage, @NonNull TextView controlText, @NonNull TextView timeText,
      @NonNull TextView titleText) {
    this.itemRoot = itemRoot;
    this.iconImage = iconImage;
    this.controlText = controlText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return itemRoot;
  }

  @NonNull
  public static VehicleAlarmMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id set to the first missing view.
    missingId: {
      id = R.id.ivIcon;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      // This ID is read from com.peugeotmotor.app.R while the others come from com.norronor.amap.R.
      // The lookup matches only the integer value, so the row must carry the ID from that class.
      id = com.peugeotmotor.app.R.id.tvControl;
      TextView controlText = rootView.findViewById(id);
      if (controlText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four children
      // were found.
      return new VehicleAlarmMessageItemBinding((LinearLayout) rootView, iconImage, controlText,
          timeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
