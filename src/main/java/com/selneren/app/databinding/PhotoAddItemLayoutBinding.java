/*
 * Binds the photo_add_item_layout tree: a FrameLayout root and one image, addImage, found by the
 * ivAdd id. The inflate overloads create the tree and pass it to bind; bind can also wrap a tree
 * made elsewhere.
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
 * Views of the add-photo cell.
 */
public final class PhotoAddItemLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView addImage;

  public PhotoAddItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView addImage) {
    this.rootView = rootView;
    this.addImage = addImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoAddItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAddItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attach false, the inflater returns the new root rather than parent, and bind needs that
    // root.
    View root = inflater.inflate(R.layout.photo_add_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Stops at the first missing view and names it. */
  @NonNull
  public static PhotoAddItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup goes by ivAdd. Renaming the field has no effect on it, but renaming the id in
      // the layout makes bind throw.
      id = R.id.ivAdd;
      ImageView addImage = rootView.findViewById(id);
      if (addImage == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast.
      return new PhotoAddItemLayoutBinding((FrameLayout) rootView, addImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
