/*
 * Binds each followed-message entry into one row, showing avatar, nickname, creation time,
 * real-name badge, sex icon and follow button. One follow-state check drives four views: the
 * background and text selected flags, the label and the add icon. These views therefore always
 * agree for a given entry. Taps on the attention area are registered with the holder on every
 * bind, and the reaction to them happens outside this adapter. The no-argument callback is held in
 * a public field that callers read and replace through its accessors.
 */
package com.norronor.app.ui.message.follow;

import android.content.Context;
import android.view.View;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.MessageFollowItemBinding;
import com.norronor.app.api.responses.MessageFollowedResponse;
import com.norronor.app.base.util.ImageUtils;
import com.norronor.app.model.enums.FollowStateEnum;
import com.norronor.app.model.enums.SexTypeEnum;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class MessageFollowAdapter extends CommonAdapter<MessageFollowedResponse> {

    /**
     * Callback with no arguments and no result, exposed both directly and through the getter and
     * setter below.
     */
    public Function0<Unit> checkListener;

    public MessageFollowAdapter(Context context) {
        super(context, R.layout.message_follow_item);
    }

    public final Function0<Unit> getCheckListener() {
        return checkListener;
    }

    public final void setCheckListener(Function0<Unit> checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public Class<MessageFollowItemBinding> getViewBindClass(int viewType) {
        return MessageFollowItemBinding.class;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageFollowedResponse messageFollowedResponse = getItem(position);
        MessageFollowItemBinding messageFollowItemBinding = (MessageFollowItemBinding) holder.getViewBinding();
        // Called on every bind because recycled rows reuse the same avatar view.
        messageFollowItemBinding.avatarImage.setDrawCircle();
        // Both fallback drawables are the default avatar, so the row falls back to that one image.
        ImageUtils.display(mContext,messageFollowedResponse.getAvatar(),
                messageFollowItemBinding.avatarImage, com.norronor.amap.R.drawable.user_default_avatar,
                com.norronor.amap.R.drawable.user_default_avatar);
        messageFollowItemBinding.nickNameText.setText(messageFollowedResponse.getNickName());
        messageFollowItemBinding.createTimeText.setText(messageFollowedResponse.getCreateTime());
        // The badge shows only when getRealAuth is true. GONE also removes its space from the
        // layout.
        messageFollowItemBinding.realAuthImage.setVisibility(messageFollowedResponse.getRealAuth()?
                View.VISIBLE:View.GONE);
        // of() maps the raw sex value to the enum and can return null, which is checked below.
        // Woman gets the woman icon, and any other non-null value gets the man icon.
        SexTypeEnum sex = SexTypeEnum.Companion.of(messageFollowedResponse.getSex());
        if(null != sex){
            messageFollowItemBinding.sexImage.setImageResource(sex==SexTypeEnum.Woman?
                    R.drawable.ic_general_woman:R.drawable.ic_general_man);
        }else{
            // Resource id 0 clears the image, so a recycled row keeps no sex icon from the
            // previous user.
            messageFollowItemBinding.sexImage.setImageResource(0);
        }
        // Computed once and reused for the selected flags and the add icon. The label below
        // repeats the same check on the same state.
        boolean isFollowed = FollowStateEnum.Companion.isFollowedByState(messageFollowedResponse.getFollowState());
        // Background and text share one selected flag, so any state-based styling switches for
        // both together.
        messageFollowItemBinding.followBackground.setSelected(isFollowed);
        messageFollowItemBinding.followText.setSelected(isFollowed);
        messageFollowItemBinding.followText.setText(FollowStateEnum.Companion.
                isFollowedByState(messageFollowedResponse.getFollowState())?
                mContext.getString(R.string.user_person_followed):mContext.getString(R.string.user_person_unfollow));
        // The add icon is the inverse of the followed flag: hidden once followed, shown otherwise.
        messageFollowItemBinding.addIcon.setVisibility(isFollowed?View.GONE:View.VISIBLE);
        // Registers the attention area for child clicks through the holder. The follow action
        // itself is handled by whoever listens on the adapter.
        holder.addOnClickListener(R.id.llAttention);

    }

}
