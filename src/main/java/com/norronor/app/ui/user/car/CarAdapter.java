/*
 * Fills each row of the vehicle list: brand and model joined by a space, and the device code. It
 * also registers the "more" control with the holder, so a tap on it is reported through the
 * adapter's child-click handling.
 */
package com.norronor.app.ui.user.car;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norronor.app.api.responses.VehicleInfo;
import com.peugeotmotor.app.R;
import com.selneren.app.databinding.CarListItemBinding;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

/**
 * The user's vehicles: brand and model, the device code, and a "more" control that opens the
 * row's edit/delete menu (reported as a child click).
 */
public final class CarAdapter extends CommonAdapter<VehicleInfo> {

    public CarAdapter(@NonNull Context context) {
        // This layout and the binding class from getViewBindClass describe the same row;
        // onBindViewHolder casts the holder's binding to that class.
        super(context, R.layout.car_list_item);
    }

    @NonNull
    @Override
    public Class<CarListItemBinding> getViewBindClass(int viewType) {
        return CarListItemBinding.class;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final VehicleInfo item = getItem(position);
        final CarListItemBinding binding = (CarListItemBinding) holder.getViewBinding();
        binding.tvName.setText(item.getVehicleBrand() + " " + item.getVehicleModel());
        // A missing device code shows as empty text, so a recycled row does not keep the previous
        // vehicle's code.
        binding.tvCode.setText(item.getEquipmentCode() == null ? "" : item.getEquipmentCode());
        // The registration is repeated on each bind, since a holder is reused for other positions.
        holder.addOnClickListener(R.id.tvMore);
    }
}
