/*
 * Binds the photo_item_layout tree: a FrameLayout root holding photoImage and deleteButton. bind
 * checks the image first, then the delete button, and returns a binding only when both exist.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of one picked photo: the picture and its delete button.
 */
public final class PhotoItemLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ImageView deleteButton;

  public PhotoItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView photoImage, @NonNull ImageView deleteButton) {
    this.rootView = rootView;
    this.photoImage = photoImage;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root as a plain View; the rootView field keeps the FrameLayout type.
    return rootView;
  }

  @NonNull
  public static PhotoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.photo_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Stops at the first missing view and names it. */
  @NonNull
  public static PhotoItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id constant comes from another package's resource class rather than the one imported
      // above; findViewById only compares the integer against the ids in rootView's tree.
      id = com.norronor.amap.R.id.ivIcon;
      ImageView photoImage = rootView.findViewById(id);
      if (photoImage == null) {
        break missingId;
      }

      // Reached only when the image lookup succeeded, so a failure from here on names ivDelete.
      id = R.id.ivDelete;
      ImageView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new PhotoItemLayoutBinding((FrameLayout) rootView, photoImage, deleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
