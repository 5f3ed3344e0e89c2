/*
 * Wraps a row layout with a LinearLayout root and two TextViews, tvName and tvMac. inflate creates
 * the row and passes it to bind, which finds both text views by ID in that order and throws a
 * NullPointerException naming the first one absent.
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

import com.peugeotmotor.app.R;

/**
 * Views of bluetooth_device_item: a found meter's name and address.
 */
public final class BluetoothDeviceItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvMac;

  public BluetoothDeviceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvMac) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvMac = tvMac;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bluetooth_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run tvName first, then tvMac; if both are absent, the message names only tvName's ID,
   * because the first failure ends the block.
   */
  @NonNull
  public static BluetoothDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvMac;
      TextView tvMac = rootView.findViewById(id);
      if (tvMac == null) {
        break missingId;
      }

      return new BluetoothDeviceItemBinding((LinearLayout) rootView, tvName, tvMac);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:type/entry, for the message; an ID unknown to the resources would make this call
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
