/*
 * Binds a list of OTAVersionListResponse entries into firmware_update_item rows, each showing the
 * firmware name, the latest version and an update tag. The base CommonAdapter supplies items
 * through getItem and the view binding through the holder; this class only names the binding class
 * and fills in each row.
 */
package com.norronor.app.ui.serve.firmware;

import android.content.Context;
import android.view.View;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.FirmwareUpdateItemBinding;
import com.norronor.app.api.responses.OTAVersionListResponse;
import com.norronor.app.base.util.StringUtil;

import kotlin.jvm.internal.Intrinsics;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class FirmwareUpdateAdapter extends CommonAdapter<OTAVersionListResponse> {
    public FirmwareUpdateAdapter(Context context) {
        super(context, R.layout.firmware_update_item);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public Class<FirmwareUpdateItemBinding> getViewBindClass(int position) {
        // The same binding class is returned for any position, so all rows share one layout.
        return FirmwareUpdateItemBinding.class;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        FirmwareUpdateItemBinding viewBinding = (FirmwareUpdateItemBinding) holder.getViewBinding();
        OTAVersionListResponse item = getItem(position);
        viewBinding.tvFirmwareName.setText(item.getFirmwareName());
        // Show the update tag only when both versions are known and differ
        viewBinding.newVersionTag.setVisibility(!StringUtil.isNullOrWhiteSpace(item.getCurrentVersion()) && !StringUtil.isNullOrWhiteSpace(item.getLatestVersion()) && !Intrinsics.areEqual(item.getCurrentVersion(), item.getLatestVersion()) ? View.VISIBLE : View.GONE);
        // For example, current 1.2.0 and latest 1.3.0 show the tag, while equal versions or a
        // blank one hide it. The latest version text is set whether or not the tag shows, and a
        // null value leaves the field empty, since TextView treats null text as empty.
        viewBinding.tvLatestVersion.setText(item.getLatestVersion());
    }
}
