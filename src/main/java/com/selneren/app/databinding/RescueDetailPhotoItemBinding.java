/*
 * Wraps the one-photo row layout and gives typed access to its LinearLayout root and its single
 * ImageView. Both inflate overloads end in bind, which is where the ImageView is looked up by id
 * and checked before the binding is built.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of one photo of a rescue detail.
 */
public final class RescueDetailPhotoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView photoView;

  public RescueDetailPhotoItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RescueDetailPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RescueDetailPhotoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent without adding the view. Attaching happens separately below, so a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.rescue_detail_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Stops at the first missing view and names it. */
  @NonNull
  public static RescueDetailPhotoItemBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it still holds the lookup that failed.
    int id;
    missingId: {
      id = R.id.ivPhoto;
      ImageView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after the lookup succeeds. A root of another type fails
      // here with ClassCastException rather than with the missing-view message.
      return new RescueDetailPhotoItemBinding((LinearLayout) rootView, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
