/*
 * Fills each row of the follow list from one AttentionResponse. The avatar is loaded from the
 * user's address, with the default avatar drawable passed twice to ImageUtils, and then the
 * nickname and introduction are set.
 */
package com.norronor.app.ui.user.attention;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norronor.app.api.responses.AttentionResponse;
import com.norronor.app.base.util.ImageUtils;
import com.peugeotmotor.app.R;
import com.selneren.app.databinding.AttentionItemBinding;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

/**
 * Users of a follow list: avatar, nickname and introduction.
 */
public final class AttentionAdapter extends CommonAdapter<AttentionResponse> {

    public AttentionAdapter(@NonNull Context context) {
        // The row layout goes to the base adapter. getViewBindClass names the binding class that
        // onBindViewHolder reads back from the holder and casts.
        super(context, R.layout.attention_item);
    }

    @NonNull
    @Override
    public Class<AttentionItemBinding> getViewBindClass(int viewType) {
        return AttentionItemBinding.class;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AttentionResponse item = getItem(position);
        AttentionItemBinding binding = (AttentionItemBinding) holder.getViewBinding();
        ImageUtils.display(mContext, item.getAvatar(), binding.ivAvatar, R.drawable.user_default_avatar,
                R.drawable.user_default_avatar);
        binding.tvNickName.setText(item.getNickName());
        // A null introduction becomes empty text, so a recycled row does not keep the introduction
        // of the user bound to it before.
        binding.tvIntroduce.setText(item.getIntroduce() == null ? "" : item.getIntroduce());
    }
}
