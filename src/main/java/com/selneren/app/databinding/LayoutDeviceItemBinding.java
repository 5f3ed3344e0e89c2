/*
 * Binds the text and image views of one device row to final fields. Either inflate overload builds
 * the row and passes its root to bind. bind looks up five children by id and builds the binding
 * only when all exist. The row's root must be a LinearLayout, because bind casts it. getRoot
 * returns the root typed only as View.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.peugeotmotor.app.R;

/**
 * Views of one device row: name, Wi-Fi and Bluetooth state icons, the selected mark and the settings icon.
 */
public final class LayoutDeviceItemBinding implements ViewBinding {
  /**
   * getRoot hands this out as a plain View. Callers that need LinearLayout methods use this field
   * instead.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each field's id differs from its name: this one is tvVehicleName, and the images are
   * ivWifiState, ivBleState, ivSelected and ivDeviceSetting.
   */
  @NonNull
  public final TextView vehicleNameText;

  @NonNull
  public final ImageView wifiStateImage;

  @NonNull
  public final ImageView bleStateImage;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final ImageView deviceSettingImage;

  public LayoutDeviceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView vehicleNameText, @NonNull ImageView wifiStateImage, @NonNull ImageView bleStateImage, @NonNull ImageView selectedImage, @NonNull ImageView deviceSettingImage) {
    this.rootView = rootView;
    this.vehicleNameText = vehicleNameText;
    this.wifiStateImage = wifiStateImage;
    this.bleStateImage = bleStateImage;
    this.selectedImage = selectedImage;
    this.deviceSettingImage = deviceSettingImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout params from a list or container until
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. Passing false makes inflate return the row rather
    // than the parent.
    View root = inflater.inflate(R.layout.layout_device_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here, so callers must supply one in
      // that case.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Stops at the first missing view and names it. */
  @NonNull
  public static LayoutDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress. A break leaves it at the failing id, which the
    // message then names.
    missingId: {
      id = R.id.tvVehicleName;
      TextView vehicleNameText = rootView.findViewById(id);
      if (vehicleNameText == null) {
        break missingId;
      }

      id = R.id.ivWifiState;
      ImageView wifiStateImage = rootView.findViewById(id);
      if (wifiStateImage == null) {
        break missingId;
      }

      id = R.id.ivBleState;
      ImageView bleStateImage = rootView.findViewById(id);
      if (bleStateImage == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView selectedImage = rootView.findViewById(id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.ivDeviceSetting;
      ImageView deviceSettingImage = rootView.findViewById(id);
      if (deviceSettingImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a LinearLayout.
      return new LayoutDeviceItemBinding((LinearLayout) rootView, vehicleNameText, wifiStateImage, bleStateImage, selectedImage, deviceSettingImage);
    }
    // getResourceName gives the id's package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
