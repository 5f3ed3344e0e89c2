/*
 * Shows VIP price options in a RecyclerView and tracks one selected row by its position.
 * onBindViewHolder fills each row from a VipPrice and disables the name and the row layout only
 * when the row's position equals checkedPosition, so the disabled state is how the selected row
 * looks. setCheckedPosition redraws the old and new rows, and getCheckPriceId returns the id of
 * the item at the stored position.
 */
package com.norronor.app.ui.vip;

import android.content.Context;

import androidx.annotation.NonNull;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.VipPriceItemBinding;
import com.norronor.app.api.responses.VipPrice;
import com.norronor.app.base.util.PriceUtils;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class VipPriceListAdapter extends CommonAdapter<VipPrice> {

    /**
     * Index of the selected row; as an int field it starts at 0, so the first item shows as
     * selected before any call.
     */
    public int checkedPosition;

    public VipPriceListAdapter(@NonNull Context context) {
        super(context, R.layout.vip_price_item);
    }

    @NonNull
    @Override
    public Class<VipPriceItemBinding> getViewBindClass(int viewType) {
        return VipPriceItemBinding.class;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final VipPrice item = getItem(position);
        final VipPriceItemBinding binding = (VipPriceItemBinding) holder.getViewBinding();

        binding.tvName.setText(item.getName());
        binding.tvPrice.setText(PriceUtils.INSTANCE.format(item.getPrice()));
        binding.tvShowName.setText(item.getShowName());
        binding.tvName.setEnabled(position != checkedPosition);
        binding.itemLayout.setEnabled(position != checkedPosition);
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        // The old row is redrawn first, while the field still holds its index, so it becomes
        // enabled again; the second call then disables the new row.
        notifyItemChanged(this.checkedPosition);
        this.checkedPosition = checkedPosition;
        notifyItemChanged(this.checkedPosition);
    }

    public String getCheckPriceId() {
        return getItem(checkedPosition).getId();
    }
}
