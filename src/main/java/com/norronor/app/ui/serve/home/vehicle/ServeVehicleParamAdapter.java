/*
 * Fills serve_vehicle_param_layout rows from VehicleParamInfo items. Each row shows a name, a
 * value, a unit, and an icon picked through ServeParamEnum from the item's icon key.
 */
package com.norronor.app.ui.serve.home.vehicle;

import android.content.Context;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.ServeVehicleParamLayoutBinding;
import com.norronor.app.api.responses.VehicleParamInfo;
import com.norronor.app.base.util.StringUtil;
import com.norronor.app.model.enums.ServeParamEnum;

import kotlin.jvm.internal.Intrinsics;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class ServeVehicleParamAdapter extends CommonAdapter<VehicleParamInfo> {
    public ServeVehicleParamAdapter(Context context) {
        super(context, R.layout.serve_vehicle_param_layout);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public Class<ServeVehicleParamLayoutBinding> getViewBindClass(int i) {
        return ServeVehicleParamLayoutBinding.class;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        VehicleParamInfo item = getItem(i);
        ServeVehicleParamLayoutBinding viewBinding = (ServeVehicleParamLayoutBinding) viewHolder.getViewBinding();
        viewBinding.tvName.setText(item.getName());
        // A null or whitespace-only value shows as "--", so both "  " and null read "--". Any
        // other value is shown as given.
        if (!StringUtil.isNullOrWhiteSpace(item.getValueShow())) {
            viewBinding.tvValue.setText(StringUtil.emptyOrDefault(item.getValueShow(), ""));
        } else {
            viewBinding.tvValue.setText("--");
        }
        // The unit goes through StringUtil.emptyOrDefault with "--" as its default, matching the
        // value placeholder above.
        viewBinding.tvUnit.setText(StringUtil.emptyOrDefault(item.getUnit(), "--"));
        // The item's icon key is mapped by ServeParamEnum.Companion.of, and the resulting drawable
        // id is set on ivIcon.
        viewBinding.ivIcon.setImageResource(ServeParamEnum.Companion.of(item.getIcon()).getIcon());
    }
}
