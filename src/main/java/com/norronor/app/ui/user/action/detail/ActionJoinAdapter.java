/*
 * Binds each ActionCustomer to one action_join_item row through the binding class named by
 * getViewBindClass. onBindViewHolder marks the avatar view to draw as a circle, then loads the
 * customer's avatar through ImageUtils. Rows are recycled, so each bind sets the image again.
 */
package com.norronor.app.ui.user.action.detail;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norronor.app.api.responses.ActionCustomer;
import com.norronor.app.base.util.ImageUtils;
import com.peugeotmotor.app.R;
import com.selneren.app.databinding.ActionJoinItemBinding;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

/**
 * The round avatars of an action's participants, in a row on the detail page.
 */
public final class ActionJoinAdapter extends CommonAdapter<ActionCustomer> {

    public ActionJoinAdapter(Context context) {
        super(context, R.layout.action_join_item);
    }

    @Override
    public Class<ActionJoinItemBinding> getViewBindClass(int viewType) {
        return ActionJoinItemBinding.class;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ActionCustomer item = getItem(position);
        ActionJoinItemBinding binding = (ActionJoinItemBinding) holder.getViewBinding();
        // Set on every bind, before the load, so each row's avatar is drawn as a circle whichever
        // item it last showed.
        binding.avatarImage.setDrawCircle();
        // The same default avatar is given as both drawable arguments, so a row falls back to one
        // picture whether its avatar is absent or fails.
        ImageUtils.display(mContext, item.getAvatar(), binding.avatarImage,
                com.norronor.amap.R.drawable.user_default_avatar, com.norronor.amap.R.drawable.user_default_avatar);
    }
}
