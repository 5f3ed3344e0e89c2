/*
 * Holds direct references to the views of a device detail layout: a ConstraintLayout root
 * containing a header ConstraintLayout, three ImageViews and a RecyclerView. The static bind
 * method looks up each child under the given root in a fixed order and stops at the first id that
 * returns null. In that case it throws a NullPointerException naming that id. On success it passes
 * the root and all five children to the constructor, which stores them in public final fields.
 * getRoot then returns the same root that was passed to bind.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

public final class ServeDeviceDetailLayoutMeterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView ivBleState;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivWifiState;

  @NonNull
  public final RecyclerView rv;

  public ServeDeviceDetailLayoutMeterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeader, @NonNull ImageView ivBleState,
      @NonNull ImageView ivDevice, @NonNull ImageView ivWifiState, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.ivBleState = ivBleState;
    this.ivDevice = ivDevice;
    this.ivWifiState = ivWifiState;
    this.rv = rv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The argument must be a view already inflated from the matching layout. Lookups run in field
   * order, so if several views are absent, the first missing one in that order is the one
   * reported. If the root is not a ConstraintLayout, the cast in the return statement throws
   * ClassCastException instead.
   */
  @NonNull
  public static ServeDeviceDetailLayoutMeterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clHeader;
      ConstraintLayout clHeader = (ConstraintLayout) rootView.findViewById(id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.ivBleState;
      ImageView ivBleState = (ImageView) rootView.findViewById(id);
      if (ivBleState == null) {
        break missingId;
      }

      id = R.id.ivDevice;
      ImageView ivDevice = (ImageView) rootView.findViewById(id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.ivWifiState;
      ImageView ivWifiState = (ImageView) rootView.findViewById(id);
      if (ivWifiState == null) {
        break missingId;
      }

      // This id is read from the fully qualified R class rather than the imported one.
      // findViewById still searches only beneath rootView.
      id = com.norronor.amap.R.id.rv;
      RecyclerView rv = (RecyclerView) rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views. The root itself is never
      // looked up by id; it is simply cast.
      return new ServeDeviceDetailLayoutMeterBinding((ConstraintLayout) rootView, clHeader,
          ivBleState, ivDevice, ivWifiState, rv);
    }
    // Reached only through a break, with id still holding the id of the view that was not found.
    // getResourceName turns that number into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
