package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

/**
 * Views of one vehicle model row: an image and a name text under a LinearLayout root.
 */
public final class VehicleModelItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final ImageView chooseImage;

  @NonNull
  public final TextView nameText;

  public VehicleModelItemBinding(@NonNull LinearLayout itemRoot, @NonNull ImageView chooseImage,
      @NonNull TextView nameText) {
    this.itemRoot = itemRoot;
    this.chooseImage = chooseImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return itemRoot;
  }

  @NonNull
  public static VehicleModelItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id set to the first missing view.
    missingId: {
      id = R.id.ivChoose;
      ImageView chooseImage = rootView.findViewById(id);
      if (chooseImage == null) {
        break missingId;
      }

      // The name ID comes from com.norronor.amap.R while ivChoose uses the imported R. The lookup
      // matches the integer only, so the row must carry this exact ID.
      id = com.norronor.amap.R.id.tvName;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      return new VehicleModelItemBinding((LinearLayout) rootView, chooseImage, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
