/*
 * Binds ActionCustomer entries into action_user_item rows, each showing a circular avatar, a
 * nickname, a masked phone number and a follow toggle. Every bind derives the follow area's
 * selected state, label text and icon visibility from getCurrentFollowing. That area is hidden
 * when the entry's customer id equals the stored current-user id. Clicks on the follow area are
 * registered with the view holder rather than handled here.
 */
package com.norronor.app.ui.user.action.detail.users;

import android.content.Context;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.ActionUserItemBinding;
import com.norronor.app.api.responses.ActionCustomer;
import com.norronor.app.base.util.ImageUtils;
import com.norronor.app.base.util.LocalStorage;
import com.norronor.app.base.util.StringUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class ActionUserAdapter extends CommonAdapter<ActionCustomer> {
    public Function0<Unit> checkListener;

    public ActionUserAdapter(Context context) {
        super(context, R.layout.action_user_item);
    }

    public final Function0<Unit> getCheckListener() {
        return this.checkListener;
    }

    public final void setCheckListener(Function0<Unit> checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public Class<ActionUserItemBinding> getViewBindClass(int viewType) {
        return ActionUserItemBinding.class;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ActionCustomer item = getItem(position);
        final ActionUserItemBinding actionUserItemBinding = (ActionUserItemBinding) viewHolder.getViewBinding();
        actionUserItemBinding.avatarImage.setDrawCircle();
        // The default avatar serves as both the placeholder and the error image, so a missing or
        // failing URL shows the same picture.
        ImageUtils.display(this.mContext, item.getAvatar(), actionUserItemBinding.avatarImage, com.norronor.amap.R.drawable.user_default_avatar, com.norronor.amap.R.drawable.user_default_avatar);
        actionUserItemBinding.nameText.setText(item.getNickName());
        // The phone number is passed through StringUtil.hideMobile before display rather than
        // shown in full.
        actionUserItemBinding.phoneText.setText(StringUtil.hideMobile(item.getPhone()));
        actionUserItemBinding.attentionLayout.setSelected(item.getCurrentFollowing());
        actionUserItemBinding.attentionText.setSelected(item.getCurrentFollowing());
        actionUserItemBinding.attentionText.setText(item.getCurrentFollowing() ? this.mContext.getString(R.string.user_person_followed) : this.mContext.getString(R.string.user_person_unfollow));
        // Followed entries hide the attention icon (8 is GONE), and entries not yet followed show
        // it (0 is VISIBLE).
        actionUserItemBinding.attentionIcon.setVisibility(item.getCurrentFollowing() ? 8 : 0);
        // The follow button is hidden on the current user's own entry
        actionUserItemBinding.attentionLayout.setVisibility(!Intrinsics.areEqual(item.getCustomerId(), LocalStorage.INSTANCE.getString("key_user_id")) ? 0 : 8);
        // The follow click is reported through the holder, so toggling the follow state and
        // rebinding happen outside this method.
        viewHolder.addOnClickListener(R.id.llAttention);
    }
}
