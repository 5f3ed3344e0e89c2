/*
 * Wraps the driver_track_activity layout in a binding whose only child field is the frame
 * container. bind finds that container under the LinearLayout root. Both inflate overloads end in
 * bind, so a missing container raises an exception that names its resource id.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of the ride-track screen: the container of the track list.
 */
public final class DriverTrackActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  public DriverTrackActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverTrackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverTrackActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so root is the layout's own root and not the parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.driver_track_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Stops at the first missing view and names it. */
  @NonNull
  public static DriverTrackActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from another package's R class, so the container in the layout must carry
      // that id for the lookup to succeed.
      id = com.norronor.amap.R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DriverTrackActivityBinding((LinearLayout) rootView, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
