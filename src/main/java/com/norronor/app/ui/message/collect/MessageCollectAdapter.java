/*
 * Binds each collect notification to a row. The notice text comes from the item itself. Who acted,
 * when, the description and the cover come from its optional extend data. When that extend data is
 * absent, every slot that could hold a recycled row's old value is reset to a default. A read row
 * gets slightly lower alpha than an unread one.
 */
package com.norronor.app.ui.message.collect;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norronor.amap.R;
import com.norronor.app.api.responses.MessageExtendResponse;
import com.norronor.app.api.responses.MessageMacroCategoryResponse;
import com.norronor.app.base.util.ImageUtils;
import com.selneren.app.databinding.MessageCollectItemBinding;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

/**
 * Binds collect notifications: who collected, the notice text, when, the collected piece's title
 * and its cover. Read rows are drawn slightly faded.
 */
public final class MessageCollectAdapter extends CommonAdapter<MessageMacroCategoryResponse> {

    public MessageCollectAdapter(Context context) {
        super(context, com.peugeotmotor.app.R.layout.message_collect_item);
    }

    @Override
    public Class<MessageCollectItemBinding> getViewBindClass(int viewType) {
        return MessageCollectItemBinding.class;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageMacroCategoryResponse item = getItem(position);
        MessageCollectItemBinding binding = (MessageCollectItemBinding) holder.getViewBinding();
        // 0.9 for read rows and 1.0 for unread, so unread ones stand out a little.
        binding.rootLayout.setAlpha(item.getReadFlag() ? 0.9f : 1.0f);
        binding.avatarImage.setDrawCircle();
        binding.contentText.setText(item.getContent());
        MessageExtendResponse extend = item.getDataExtendJson();
        // Without extend data, the avatar, nickname, time, description and cover are each set
        // explicitly; a recycled row would otherwise keep the previous row's values. The early
        // return skips the extend-based binding below.
        if (extend == null) {
            binding.avatarImage.setImageResource(R.drawable.user_default_avatar);
            binding.nickNameText.setText(null);
            binding.occurrenceTimeText.setText(item.getCreateTime());
            binding.descriptionText.setVisibility(View.GONE);
            binding.coverImage.setVisibility(View.GONE);
            return;
        }
        ImageUtils.display(mContext, extend.getAvatar(), binding.avatarImage, R.drawable.user_default_avatar, R.drawable.user_default_avatar);
        binding.nickNameText.setText(extend.getNickName());
        // The extend's occurrence time wins; only when it is null does the item's create time
        // show.
        binding.occurrenceTimeText.setText(extend.getOccurrenceTime() == null ? item.getCreateTime() : extend.getOccurrenceTime());
        binding.descriptionText.setText(extend.getContent());
        // TextUtils.isEmpty covers both null and "", so a missing description hides the line
        // instead of leaving a blank gap.
        binding.descriptionText.setVisibility(TextUtils.isEmpty(extend.getContent()) ? View.GONE : View.VISIBLE);
        // The cover slot is hidden when the URL is null or empty; otherwise it stays visible for
        // the load below.
        binding.coverImage.setVisibility(TextUtils.isEmpty(extend.getCover()) ? View.GONE : View.VISIBLE);
        ImageUtils.display(mContext, extend.getCover(), binding.coverImage, R.drawable.photo_default, R.drawable.photo_default);
    }
}
