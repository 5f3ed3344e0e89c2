/*
 * Holds typed references to the views of the item_photoview layout: the FrameLayout root, the
 * ProgressBar pb and the PhotoView pv. inflate builds the layout and passes it to bind. bind
 * returns a binding only when both child IDs are found; otherwise it throws a NullPointerException
 * naming the missing one. Unlike the other bindings, the root has no second field of its own.
 */
package com.norronor.library.gridview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norronor.library.gridview.R;

import uk.co.senab.photoview.PhotoView;

public final class ItemPhotoviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final PhotoView pv;

  public ItemPhotoviewBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pb,
      @NonNull PhotoView pv) {
    this.rootView = rootView;
    this.pb = pb;
    this.pv = pv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_photoview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id, so a break carries the missing ID out to the
    // message. For example, if pb exists but pv does not, the message names pv.
    missingId: {
      id = R.id.pb;
      ProgressBar pb = (ProgressBar) rootView.findViewById(id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.pv;
      PhotoView pv = (PhotoView) rootView.findViewById(id);
      if (pv == null) {
        break missingId;
      }

      // The root is cast only at this point, so a non-FrameLayout root fails here even when both
      // children were found.
      return new ItemPhotoviewBinding((FrameLayout) rootView, pb, pv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
