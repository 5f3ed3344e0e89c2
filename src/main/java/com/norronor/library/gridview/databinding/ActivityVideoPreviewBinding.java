/*
 * Holds typed references to the views of the activity_video_preview layout. inflate builds the
 * layout and passes its root to bind. bind finds the vLeft LinearLayout and the LandLayoutVideo
 * player by ID, then returns them wrapped in a binding. If either view is absent, it throws a
 * NullPointerException naming that ID.
 */
package com.norronor.library.gridview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norronor.library.gridview.R;
import com.norronor.library.video.preview.LandLayoutVideo;

public final class ActivityVideoPreviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootView_;

  @NonNull
  public final LinearLayout vLeft;

  @NonNull
  public final LandLayoutVideo videoView;

  public ActivityVideoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootView_, @NonNull LinearLayout vLeft,
      @NonNull LandLayoutVideo videoView) {
    this.rootView = rootView;
    this.rootView_ = rootView_;
    this.vLeft = vLeft;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and is added to parent explicitly only when attachToParent
    // is true. A non-null parent still provides the layout params.
    View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is cast here, so a root that is not a RelativeLayout fails with
      // ClassCastException before any ID lookup. rootView and rootView_ end up pointing at the
      // same object.
      RelativeLayout rootView_ = (RelativeLayout) rootView;
      id = R.id.vLeft;
      LinearLayout vLeft = (LinearLayout) rootView.findViewById(id);
      if (vLeft == null) {
        break missingId;
      }

      id = R.id.videoView;
      LandLayoutVideo videoView = (LandLayoutVideo) rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityVideoPreviewBinding((RelativeLayout) rootView, rootView_, vLeft,
          videoView);
    }
    // getResourceName turns the last assigned id into its package-qualified resource name for the
    // exception message. For example, a missing videoView is reported by name rather than by its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
