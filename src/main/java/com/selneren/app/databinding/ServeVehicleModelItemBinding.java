/*
 * Binds a list item with a LinearLayout root, two ImageViews and a TextView. bind looks up the
 * three children in field order and breaks to a NullPointerException naming the first id not
 * found. When all three are present it returns a binding holding the cast root and the three
 * views.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

public final class ServeVehicleModelItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvName;

  public ServeVehicleModelItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChoose, @NonNull ImageView ivCover, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A root that is not a LinearLayout fails with ClassCastException only after all three lookups
   * succeed.
   */
  @NonNull
  public static ServeVehicleModelItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivChoose;
      ImageView ivChoose = (ImageView) rootView.findViewById(id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = (ImageView) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // This id is taken from the fully qualified R class rather than the imported one used for
      // the two image ids.
      id = com.norronor.amap.R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when ivChoose, ivCover and tvName were all found beneath rootView.
      return new ServeVehicleModelItemBinding((LinearLayout) rootView, ivChoose, ivCover, tvName);
    }
    // id holds the failing lookup's id. For example, if ivCover is missing, the message names
    // ivCover and tvName is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
