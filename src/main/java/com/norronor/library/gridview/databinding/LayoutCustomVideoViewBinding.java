/*
 * Holds typed references to the views of the layout_custom_video_view layout. The root FrameLayout
 * is exposed twice, as rootView and flRoot, alongside the VideoViewWrapper ivCover and the
 * ImageView ivPlay. inflate builds the layout and hands it to bind. bind returns the binding when
 * both child IDs resolve, and otherwise throws a NullPointerException naming the missing ID.
 */
package com.norronor.library.gridview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norronor.library.gridview.R;
import com.norronor.library.video.VideoViewWrapper;

public final class LayoutCustomVideoViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final VideoViewWrapper ivCover;

  @NonNull
  public final ImageView ivPlay;

  public LayoutCustomVideoViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull VideoViewWrapper ivCover, @NonNull ImageView ivPlay) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, and it is added to parent only when attachToParent
    // is true. Any non-null parent is still used for layout params.
    View root = inflater.inflate(R.layout.layout_custom_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomVideoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // flRoot is the root cast directly, not found by ID. A root that is not a FrameLayout
      // therefore throws ClassCastException before the lookups start.
      FrameLayout flRoot = (FrameLayout) rootView;
      id = R.id.ivCover;
      VideoViewWrapper ivCover = (VideoViewWrapper) rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      // id is overwritten before each lookup. If ivCover was found but ivPlay is missing, the
      // exception names ivPlay's resource.
      id = R.id.ivPlay;
      ImageView ivPlay = (ImageView) rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      return new LayoutCustomVideoViewBinding((FrameLayout) rootView, flRoot, ivCover, ivPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
