/*
 * Binds message center entries to swipeable rows. Each row takes its icon from the notify type: a
 * circular avatar for chat messages and the type's own icon otherwise. It shows the name, an
 * unread count only when that count is above zero, the time as month-day hour:minute, and either
 * the content or a picture string for image messages. The delete button passes the row position,
 * the clicked view and the row's swipe layout to deleteListener when one is set.
 */
package com.norronor.app.ui.message;

import android.content.Context;
import android.view.View;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.MessageCenterItemBinding;
import com.norronor.app.api.responses.MessageItemBean;
import com.norronor.app.base.util.DateUtil;
import com.norronor.app.base.util.ImageUtils;
import com.norronor.app.base.widget.SwipeItemLayout;
import com.norronor.app.model.enums.MessageNotifyEnum;
import com.norronor.app.model.enums.MessageTypeEnum;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

/**
 * description 消息中心
 */
public final class MessageCenterAdapter extends CommonAdapter<MessageItemBean> {

    /**
     * Receives the position, the clicked view and the swipe layout; the wildcards let callers pass
     * a listener with wider parameter types.
     */
    public Function3<? super Integer, ? super View, ? super SwipeItemLayout, Unit> deleteListener;

    public MessageCenterAdapter(Context context) {
        super(context, R.layout.message_center_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageItemBean data = getItem(position);
        MessageCenterItemBinding viewBinding = (MessageCenterItemBinding) holder.getViewBinding();

        MessageNotifyEnum type = MessageNotifyEnum.Companion.of(data.getNotifyType());

        // An unrecognised notify type skips icon setup entirely.
        if (type != null) {
            if (type == MessageNotifyEnum.MessageChat) {
                viewBinding.iconImage.setDrawCircle();
                ImageUtils.display(this.mContext, data.getAvatar(), viewBinding.iconImage, com.norronor.amap.R.drawable.user_default_avatar, com.norronor.amap.R.drawable.user_default_avatar);
            } else {
                viewBinding.iconImage.setImageResource(type.getIcon());
            }
        }

        viewBinding.nameText.setText(data.getName());

        // A count of 0 or less gives empty, hidden text; a count of 3 shows "3".
        viewBinding.countText.setText((data.getCount() > 0) ? String.valueOf(data.getCount()) : "");
        viewBinding.countText.setVisibility((data.getCount() > 0) ? View.VISIBLE : View.GONE);

        viewBinding.timeText.setText(DateUtil.format(data.getTime(), "MM-dd HH:mm"));

        MessageTypeEnum messageType = MessageTypeEnum.Companion.of(data.getMessageType());

        // Image messages show a fixed string instead of their content; every other type, including
        // an unrecognised one, shows the content.
        if (messageType == MessageTypeEnum.MessageImage) {
            viewBinding.contentText.setText(this.mContext.getString(R.string.message_item_material_type_picture));
        } else {
            viewBinding.contentText.setText(data.getContent());
        }

        // The listener is read at click time, so one set after binding still gets clicks, and with
        // none set the click does nothing. The position passed is the one captured at this bind.
        viewBinding.deleteButton.setOnClickListener(view -> {
            Function3 listener = this.deleteListener;

            if (listener != null) {
                Integer num = Integer.valueOf(position);

                SwipeItemLayout root = viewBinding.rootView;

                listener.invoke(num, view, root);
            }
        });
    }

    @Override
    public Class<MessageCenterItemBinding> getViewBindClass(int position) {
        return MessageCenterItemBinding.class;
    }

    public final Function3<Integer, View, SwipeItemLayout, Unit> getDeleteListener() {
        // Unchecked cast back to the exact parameter types for callers.
        return (Function3<Integer, View, SwipeItemLayout, Unit>) this.deleteListener;
    }

    public final void setDeleteListener(Function3<? super Integer, ? super View, ? super SwipeItemLayout, Unit> deleteListener) {
        this.deleteListener = deleteListener;
    }
}
