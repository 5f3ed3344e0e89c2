/*
 * Shows a plain list of update step texts, placing each String item into the tvStep line of a
 * firmware_jianchuang_update_step_item row. Nothing else is bound and no clicks are registered.
 */
package com.norronor.app.ui.serve.firmware.detail.meter_jianc;

import android.content.Context;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.FirmwareJianchuangUpdateStepItemBinding;

import kotlin.jvm.internal.Intrinsics;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class FirmwareJianChuangUpdateStepAdapter extends CommonAdapter<String> {
    public FirmwareJianChuangUpdateStepAdapter(Context context) {
        super(context, R.layout.firmware_jianchuang_update_step_item);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public Class<FirmwareJianchuangUpdateStepItemBinding> getViewBindClass(int position) {
        return FirmwareJianchuangUpdateStepItemBinding.class;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item string goes straight into tvStep. A null entry leaves the line empty, because
        // TextView treats null text as empty.
        Intrinsics.checkNotNullParameter(holder, "holder");
        ((FirmwareJianchuangUpdateStepItemBinding) holder.getViewBinding()).tvStep.setText(getItem(position));
    }
}
