/*
 * Renders vehicle alarm messages from MessageResponse items. Each row's content becomes a bold
 * title whose color reflects the read state, and the creation time fills the time text. The
 * adapter also holds a caller-supplied no-argument callback in checkListener, reachable through
 * its getter and setter.
 */
package com.norronor.app.ui.serve.message;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.VehicleAlarmMessageItemBinding;
import com.norronor.app.api.responses.MessageResponse;
import com.norronor.app.base.util.StringUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class VehicleAlarmMessageListAdapter extends CommonAdapter<MessageResponse> {

    public Function0<Unit> checkListener;

    public VehicleAlarmMessageListAdapter(Context context) {
        super(context, R.layout.vehicle_alarm_message_item);
    }

    public final Function0<Unit> getCheckListener() {
        return checkListener;
    }

    @Override
    public Class<VehicleAlarmMessageItemBinding> getViewBindClass(int viewType) {
        return VehicleAlarmMessageItemBinding.class;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageResponse item = getItem(position);
        final VehicleAlarmMessageItemBinding viewBinding =
                (VehicleAlarmMessageItemBinding) holder.getViewBinding();
        viewBinding.titleText.setText(item.getContent());
        // State "1" marks a message that has already been read
        int colorRes = Intrinsics.areEqual(item.getState(), "1") ?
                com.norronor.amap.R.color.c_666666 : com.norronor.amap.R.color.text_color_theme;
        // The color is set on every bind, in both branches. Recycled rows would otherwise keep the
        // color of the message they showed before.
        viewBinding.titleText.setTextColor(ContextCompat.getColor(mContext, colorRes));
        // Bold is faked on the paint for both read and unread rows, so color is the only visual
        // difference between them.
        viewBinding.titleText.getPaint().setFakeBoldText(true);
        viewBinding.timeText.setText(StringUtil.emptyOrDefault(item.getCreateTime()));
        // Only tvControl is registered with the holder for clicks. No listener is attached to the
        // row as a whole here.
        holder.addOnClickListener(R.id.tvControl);
    }

    public final void setCheckListener(final Function0<Unit> checkListener) {
        this.checkListener = checkListener;
    }
}
