package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

/**
 * Views of one check row; bind requires rootView to be the row's LinearLayout.
 */
public final class VehicleCheckItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final ImageView stateImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView stateText;

  public VehicleCheckItemBinding(@NonNull LinearLayout itemRoot, @NonNull ImageView stateImage,
      @NonNull TextView nameText, @NonNull TextView stateText) {
    this.itemRoot = itemRoot;
    this.stateImage = stateImage;
    this.nameText = nameText;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return itemRoot;
  }

  @NonNull
  public static VehicleCheckItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id set to the first missing view.
    missingId: {
      id = R.id.ivState;
      ImageView stateImage = rootView.findViewById(id);
      if (stateImage == null) {
        break missingId;
      }

      // nameText uses the ID from com.norronor.amap.R while the other two use the imported R, so the
      // row must carry that exact integer ID.
      id = com.norronor.amap.R.id.tvName;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView stateText = rootView.findViewById(id);
      if (stateText == null) {
        break missingId;
      }

      // Lookups run in declaration order, so with several views absent only the first is named.
      return new VehicleCheckItemBinding((LinearLayout) rootView, stateImage, nameText, stateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
