/*
 * Binds the trip replay layout: a back control and title, a map view, and five text readouts, all
 * under a LinearLayout root. inflate creates driver_track_detail_activity and hands its root to
 * bind, which checks eight ids in order and throws at the first one it cannot find. The binding
 * only stores references and makes no lifecycle call on the map view.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.amap.api.maps.MapView;
import com.peugeotmotor.app.R;

/**
 * Views of the trip replay: back, title, the map, and the live speed, distance left, time, average and top speed.
 */
public final class DriverTrackDetailActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * vLeft is typed TextView, so the view with id vLeft must be a TextView or one of its
   * subclasses, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final TextView vLeft;

  @NonNull
  public final TextView tvTrackTitle;

  /**
   * The map view is exposed as is. Any lifecycle forwarding to it is left to whoever holds this
   * binding.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvDriveTime;

  @NonNull
  public final TextView tvAveSpeed;

  @NonNull
  public final TextView tvFastSpeed;

  /**
   * Seven of the eight arguments are TextViews, so swapping two of them would compile but show the
   * wrong readout. The order matches the lookups in bind.
   */
  public DriverTrackDetailActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView vLeft, @NonNull TextView tvTrackTitle, @NonNull MapView mapView, @NonNull TextView tvSpeed, @NonNull TextView tvMileage, @NonNull TextView tvDriveTime, @NonNull TextView tvAveSpeed, @NonNull TextView tvFastSpeed) {
    this.rootView = rootView;
    this.vLeft = vLeft;
    this.tvTrackTitle = tvTrackTitle;
    this.mapView = mapView;
    this.tvSpeed = tvSpeed;
    this.tvMileage = tvMileage;
    this.tvDriveTime = tvDriveTime;
    this.tvAveSpeed = tvAveSpeed;
    this.tvFastSpeed = tvFastSpeed;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverTrackDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverTrackDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so root is the layout's own root, and attaches by hand only when
    // asked. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.driver_track_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Stops at the first missing view and names it. */
  @NonNull
  public static DriverTrackDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vLeft;
      TextView vLeft = rootView.findViewById(id);
      if (vLeft == null) {
        break missingId;
      }

      id = R.id.tvTrackTitle;
      TextView tvTrackTitle = rootView.findViewById(id);
      if (tvTrackTitle == null) {
        break missingId;
      }

      // The map view is found like any other view, so it must be declared in the layout with this
      // id and with the MapView class.
      id = R.id.mapView;
      MapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvMileage;
      TextView tvMileage = rootView.findViewById(id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tvDriveTime;
      TextView tvDriveTime = rootView.findViewById(id);
      if (tvDriveTime == null) {
        break missingId;
      }

      id = R.id.tvAveSpeed;
      TextView tvAveSpeed = rootView.findViewById(id);
      if (tvAveSpeed == null) {
        break missingId;
      }

      id = R.id.tvFastSpeed;
      TextView tvFastSpeed = rootView.findViewById(id);
      if (tvFastSpeed == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DriverTrackDetailActivityBinding((LinearLayout) rootView, vLeft, tvTrackTitle, mapView, tvSpeed, tvMileage, tvDriveTime, tvAveSpeed, tvFastSpeed);
    }
    // id holds the first failed lookup's id. For example, if only tvFastSpeed is absent, the
    // message names that id after the seven earlier lookups have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
