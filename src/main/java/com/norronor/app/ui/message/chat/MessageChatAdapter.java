/*
 * Binds each chat message to a row. The row's time line is shown only when the message's send
 * time, cut to the minute, differs from the row before it, so each bind also reads the previous
 * item. A `MessageChatResponse.isCurrent()` flag picks the side: which avatar slot is visible,
 * which one gets the sender's picture, and which way the text aligns. Picture messages show a
 * fixed label instead of their content.
 */
package com.norronor.app.ui.message.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.norronor.amap.R;
import com.norronor.app.api.responses.MessageChatResponse;
import com.norronor.app.base.util.DateUtil;
import com.norronor.app.base.util.ImageUtils;
import com.norronor.app.model.enums.MessageTypeEnum;
import com.selneren.app.databinding.MessageChatItemBinding;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

/**
 * The messages of a chat, oldest first: the other side's on the left with their avatar, the
 * user's own on the right. A time line shows above a message whose minute differs from the one
 * before it.
 */
public final class MessageChatAdapter extends CommonAdapter<MessageChatResponse> {
    /**
     * No year and no seconds: two messages sent at 9:15:05 and 9:15:50 on one day both format to
     * the same string, so the second hides its time line.
     */
    private static final String TIME_PATTERN = "MM-dd HH:mm";

    public MessageChatAdapter(Context context) {
        super(context, com.peugeotmotor.app.R.layout.message_chat_item);
    }

    @Override
    public Class<MessageChatItemBinding> getViewBindClass(int viewType) {
        return MessageChatItemBinding.class;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageChatResponse message = getItem(position);
        MessageChatItemBinding binding = (MessageChatItemBinding) holder.getViewBinding();

        String time = DateUtil.format(message.getSendTime(), TIME_PATTERN);
        // Row 0 has no previous message, so previousTime is null; time.equals(null) is false and
        // the first row always shows its time.
        String previousTime = position == 0 ? null
                : DateUtil.format(getItem(position - 1).getSendTime(), TIME_PATTERN);
        binding.timeText.setText(time);
        binding.timeText.setVisibility(time.equals(previousTime) ? View.GONE : View.VISIBLE);

        boolean own = message.isCurrent();
        // INVISIBLE, not GONE, so the unused avatar slot still takes its space and the layout
        // stays the same width on both sides.
        binding.avatarImage.setVisibility(own ? View.INVISIBLE : View.VISIBLE);
        binding.selfAvatarImage.setVisibility(own ? View.VISIBLE : View.INVISIBLE);
        binding.avatarImage.setDrawCircle();
        binding.selfAvatarImage.setDrawCircle();
        // Only the visible slot gets the sender's avatar; the hidden slot is not reset and keeps
        // whatever a recycled row left there.
        ImageUtils.display(mContext, message.getSenderAvatar(), own ? binding.selfAvatarImage : binding.avatarImage,
                R.drawable.user_default_avatar, R.drawable.user_default_avatar);
        binding.contentText.setGravity(own ? Gravity.END : Gravity.START);
        // The raw type code is mapped through MessageTypeEnum.Companion.of; only MessageImage
        // swaps the content for the picture label, and every other type shows getContent() as it
        // is.
        binding.contentText.setText(MessageTypeEnum.Companion.of(message.getType()) == MessageTypeEnum.MessageImage
                ? mContext.getString(com.peugeotmotor.app.R.string.message_item_material_type_picture)
                : message.getContent());
    }
}
