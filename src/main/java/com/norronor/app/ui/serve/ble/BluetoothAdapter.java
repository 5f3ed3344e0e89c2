/*
 * Lists scanned BLE devices, one row each with a name line and an address line. addDevice adds new
 * devices one at a time, keyed by address: it checks the current data for the same MAC and, if
 * none matches, appends the device and notifies just that one inserted row.
 */
package com.norronor.app.ui.serve.ble;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.clj.fastble.data.BleDevice;
import com.peugeotmotor.app.R;
import com.selneren.app.databinding.BluetoothDeviceItemBinding;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

/**
 * The meters found by a Bluetooth scan, one row each with its name and address.
 */
public final class BluetoothAdapter extends CommonAdapter<BleDevice> {
    public BluetoothAdapter(Context context) {
        super(context, R.layout.bluetooth_device_item);
    }

    @Override
    public Class<BluetoothDeviceItemBinding> getViewBindClass(int viewType) {
        return BluetoothDeviceItemBinding.class;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BluetoothDeviceItemBinding viewBinding = (BluetoothDeviceItemBinding) holder.getViewBinding();
        BleDevice device = getItem(position);
        // A device with no name shows its MAC in both lines.
        viewBinding.tvName.setText(TextUtils.isEmpty(device.getName()) ? device.getMac() : device.getName());
        viewBinding.tvMac.setText(device.getMac());
    }

    /**
     * Adds the device unless one with its address is listed; true when it was added.
     */
    public boolean addDevice(BleDevice device) {
        // A linear scan over the listed devices; TextUtils.equals also treats two null MACs as
        // equal, so at most one address-less device gets in.
        for (BleDevice listed : getDataSource()) {
            if (TextUtils.equals(listed.getMac(), device.getMac())) {
                return false;
            }
        }
        appendData(device);
        // The new device is the last real item, so only that position is notified and the existing
        // rows are not rebound.
        notifyItemInserted(getRealItemCount() - 1);
        return true;
    }
}
