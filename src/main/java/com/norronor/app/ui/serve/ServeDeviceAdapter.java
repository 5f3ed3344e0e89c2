/*
 * Shows vehicle rows with the name as brand(model), Wi-Fi and Bluetooth connection icons, and a
 * selected marker. Three pieces of adapter-wide state decide these icons and the marker: the
 * selected position and the two connected device codes. Each setter stores its value and then
 * refreshes the whole list. Taps on the Wi-Fi, Bluetooth and settings icons are registered with
 * the holder on every bind.
 */
package com.norronor.app.ui.serve;

import android.content.Context;
import android.view.View;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.LayoutDeviceItemBinding;
import com.norronor.app.api.responses.VehicleInfo;

import kotlin.jvm.internal.Intrinsics;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

/**
 * 设备列表项
 */
public final class ServeDeviceAdapter extends CommonAdapter<VehicleInfo> {

  /**
   * -1 matches no position, so no row shows the selected image at first.
   */
  public int selectPosition = -1;
  /**
   * Compared with each vehicle id. A row shows Wi-Fi as connected only on an exact match.
   */
  public String connectWifiToDeviceCode = "";
  public String connectBleToDeviceCode = "";

  public ServeDeviceAdapter(Context context) {
      super(context, R.layout.layout_device_item);
  }

  public final int getSelectPosition() {
    return selectPosition;
  }

  public final void setSelectPosition(int selectPosition) {
    this.selectPosition = selectPosition;
    notifyDataSetChanged();
  }

  public final String getConnectWifiToDeviceCode() {
    return connectWifiToDeviceCode;
  }

  public final void setConnectWifiToDeviceCode(String value) {
    this.connectWifiToDeviceCode = value;
    // The full refresh redraws both the previously and the newly connected rows.
    notifyDataSetChanged();
  }

  public final String getConnectBleToDeviceCode() {
    return connectBleToDeviceCode;
  }

  public final void setConnectBleToDeviceCode(String value) {
    this.connectBleToDeviceCode = value;
    notifyDataSetChanged();
  }

  @Override
  public Class<LayoutDeviceItemBinding> getViewBindClass(int viewType) {
    return LayoutDeviceItemBinding.class;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    VehicleInfo vehicleInfo = getItem(position);
    LayoutDeviceItemBinding viewBinding = (LayoutDeviceItemBinding) holder.getViewBinding();
    // For example, brand X and model Y display as X(Y).
    viewBinding.vehicleNameText.setText(vehicleInfo.getVehicleBrand()+"("+
        vehicleInfo.getVehicleModel()+")");
    // Intrinsics.areEqual compares the vehicle id with the stored code, and a null on either side
    // does not throw. The Bluetooth icon below follows the same rule with its own code.
    viewBinding.wifiStateImage.setImageResource(Intrinsics.areEqual(vehicleInfo.getId(), connectWifiToDeviceCode)
        ? R.drawable.btn_icon_wifi_connected : R.drawable.btn_icon_wifi_unconnect);
    viewBinding.bleStateImage.setImageResource(Intrinsics.areEqual(vehicleInfo.getId(), connectBleToDeviceCode)
       ? R.drawable.btn_icon_bluetooth_connected : R.drawable.btn_icon_bluetooth_unconnect);
    // The selected image is set explicitly in both branches, so a recycled row never keeps an old
    // selection mark.
    if(position == selectPosition){
        viewBinding.selectedImage.setVisibility(View.VISIBLE);
    } else {
        viewBinding.selectedImage.setVisibility(View.GONE);
    }
    // All three icons are registered on each bind. The reaction to the taps is left to the
    // adapter's listener.
    holder.addOnClickListener(R.id.ivWifiState);
    holder.addOnClickListener(R.id.ivBleState);
    holder.addOnClickListener(R.id.ivDeviceSetting);
  }

}
