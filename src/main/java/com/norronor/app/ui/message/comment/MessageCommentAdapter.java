/*
 * Binds each comment or mention notification to a row. Unlike the collect rows, a missing extend
 * data is handled field by field with null checks, not by an early return. Each slot falls back on
 * its own: no avatar URL, null nickname, the create time, or a hidden description or cover. The
 * quoted line under the comment depends on whether the answered piece has pictures.
 */
package com.norronor.app.ui.message.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norronor.amap.R;
import com.norronor.app.api.responses.MessageExtendResponse;
import com.norronor.app.api.responses.MessageMacroCategoryResponse;
import com.norronor.app.base.util.ImageUtils;
import com.selneren.app.databinding.MessageCommentItemBinding;

import java.util.List;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

/**
 * Binds comment and @ notifications: who wrote, what they wrote, when, and below it the piece
 * they answered (its text, or a picture label when it has pictures) with its cover on the right.
 */
public final class MessageCommentAdapter extends CommonAdapter<MessageMacroCategoryResponse> {

    public MessageCommentAdapter(Context context) {
        super(context, com.peugeotmotor.app.R.layout.message_comment_item);
    }

    @Override
    public Class<MessageCommentItemBinding> getViewBindClass(int viewType) {
        return MessageCommentItemBinding.class;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageMacroCategoryResponse item = getItem(position);
        MessageCommentItemBinding binding = (MessageCommentItemBinding) holder.getViewBinding();
        binding.avatarImage.setDrawCircle();
        binding.contentText.setText(item.getContent());
        // Read rows are drawn at 0.9 alpha, unread at full 1.0.
        binding.rootLayout.setAlpha(item.getReadFlag() ? 0.9f : 1.0f);
        MessageExtendResponse extend = item.getDataExtendJson();
        // With extend null, the avatar URL is null, and the same display call falls back to the
        // default avatar.
        String avatar = extend == null ? null : extend.getAvatar();
        ImageUtils.display(mContext, avatar, binding.avatarImage, R.drawable.user_default_avatar, R.drawable.user_default_avatar);
        binding.nickNameText.setText(extend == null ? null : extend.getNickName());
        // Prefers the extend's occurrence time; null extend or null occurrence time both fall back
        // to the item's create time.
        binding.occurrenceTimeText.setText(extend == null || extend.getOccurrenceTime() == null
                ? item.getCreateTime() : extend.getOccurrenceTime());
        String quoted = null;
        if (extend != null) {
            List<String> pictures = extend.getPictures();
            // With no pictures, the quoted line is the piece's text as is, possibly null. With
            // pictures, it is the picture string formatted with the text. For example, one picture
            // and text "hi" gives the label built from "hi", and one picture with null text passes
            // "" so the format never receives null.
            quoted = pictures == null || pictures.isEmpty() ? extend.getContent()
                    : mContext.getString(com.peugeotmotor.app.R.string.message_item_material_type_picture_value,
                    extend.getContent() == null ? "" : extend.getContent());
        }
        binding.descriptionText.setText(quoted);
        // A null or empty quoted line is hidden, which covers both a missing extend and a
        // picture-less piece without text.
        binding.descriptionText.setVisibility(TextUtils.isEmpty(quoted) ? View.GONE : View.VISIBLE);
        String cover = extend == null ? null : extend.getCover();
        // The cover follows the same rule: a null or empty URL hides the image slot.
        binding.coverImage.setVisibility(TextUtils.isEmpty(cover) ? View.GONE : View.VISIBLE);
        ImageUtils.display(mContext, cover, binding.coverImage, R.drawable.photo_default, R.drawable.photo_default);
    }
}
