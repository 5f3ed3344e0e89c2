/*
 * Binds each TestDriverResponse maintenance record into a maintenance_record_item row through view
 * binding. The row shows the appointment time, a state label, the vehicle model, the merchant name
 * and the merchant address. The raw state code goes through RescueStateEnum, which gives both the
 * label text and, by comparison with Pass, the label color.
 */
package com.norronor.app.ui.serve.maintenance.record;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.MaintenanceRecordItemBinding;
import com.norronor.app.api.responses.TestDriverResponse;
import com.norronor.app.base.util.StringUtil;
import com.norronor.app.model.enums.RescueStateEnum;

import kotlin.jvm.internal.Intrinsics;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class MaintenanceRecordAdapter extends CommonAdapter<TestDriverResponse> {


    public MaintenanceRecordAdapter(Context context) {
        super(context, R.layout.maintenance_record_item);
    }

    @Override
    public Class<MaintenanceRecordItemBinding> getViewBindClass(int viewType) {
        return MaintenanceRecordItemBinding.class;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TestDriverResponse item = getItem(position);
        MaintenanceRecordItemBinding viewBinding =
                (MaintenanceRecordItemBinding) holder.getViewBinding();
        viewBinding.appointmentTimeText.setText(item.getAppointmentTime());
        // Companion.of resolves the raw state code to an enum entry. A null result leaves the
        // state label empty instead of throwing.
        RescueStateEnum state = RescueStateEnum.Companion.of(item.getState());
        viewBinding.stateText.setText(state == null ?
                null : state.getDesc());
        // Intrinsics.areEqual compares null-safely, so only the Pass code gets the muted color.
        // Every other code, including null or unknown ones, is highlighted.
        int colorRes = Intrinsics.areEqual(item.getState(), RescueStateEnum.Pass.getState()) ?
                com.norronor.amap.R.color.text_color_shallow_two_theme : com.norronor.amap.R.color.text_color_high_light_theme;
        viewBinding.stateText.setTextColor(ContextCompat.getColor(mContext, colorRes));
        viewBinding.modelText.setText(StringUtil.emptyOrDefault(item.getVehicleModel()));
        viewBinding.merchantNameText.setText(item.getMerchantName());
        viewBinding.addressText.setText(item.getMerchantAddress());
    }
}
