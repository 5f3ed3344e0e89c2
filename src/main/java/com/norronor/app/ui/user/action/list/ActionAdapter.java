/*
 * Binds ActionItemResponse entries into action_item rows, each showing a cover image, a
 * begin-to-end time range, a title, an official badge and a state badge. The official badge
 * appears only when the item type is exactly "official". The state badge takes its text, colour
 * and background from the ActionStateEnum looked up from the item's state.
 */
package com.norronor.app.ui.user.action.list;

import android.content.Context;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.ActionItemBinding;
import com.norronor.app.api.responses.ActionItemResponse;
import com.norronor.app.base.util.DateUtil;
import com.norronor.app.base.util.ImageUtils;
import com.norronor.app.model.enums.ActionStateEnum;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class ActionAdapter extends CommonAdapter<ActionItemResponse> {
    public Function0<Unit> checkListener;

    public ActionAdapter(Context context) {
        super(context, R.layout.action_item);
    }

    public final Function0<Unit> getCheckListener() {
        return this.checkListener;
    }

    public final void setCheckListener(Function0<Unit> checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public Class<ActionItemBinding> getViewBindClass(int viewType) {
        return ActionItemBinding.class;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ActionItemResponse item = getItem(position);
        final ActionItemBinding actionItemBinding = (ActionItemBinding) viewHolder.getViewBinding();
        // A white drawable is shown while the cover loads, and photo_default is shown if loading
        // fails.
        ImageUtils.display(this.mContext, item.getCover(), actionItemBinding.coverImage, com.norronor.amap.R.drawable.drawable_white, com.norronor.amap.R.drawable.photo_default);
        // Both ends carry the full date and minutes, so the date is repeated even when the action
        // begins and ends on the same day.
        actionItemBinding.timeText.setText(DateUtil.format(item.getBeginTime(), "yyyy-MM-dd HH:mm") + " - " + DateUtil.format(item.getEndTime(), "yyyy-MM-dd HH:mm"));
        actionItemBinding.titleText.setText(item.getTitle());
        actionItemBinding.officialIcon.setText(this.mContext.getString(R.string.action_official));
        // A null or different type compares unequal and hides the badge (8 is GONE).
        actionItemBinding.officialIcon.setVisibility(Intrinsics.areEqual("official", item.getType()) ? 0 : 8);
        // Returns null for a state value it does not map, which the branch below handles.
        ActionStateEnum actionState = ActionStateEnum.Companion.of(item.getState());
        // An unrecognised state clears the state view's text and background so a recycled row
        // shows no stale state.
        if (actionState != null) {
            actionItemBinding.stateIcon.setText(this.mContext.getString(actionState.getDescRes()));
            actionItemBinding.stateIcon.setTextColor(actionState.getColor());
            // The text colour and background both come from the enum, so each known state has its
            // own badge look.
            actionItemBinding.stateIcon.setBackgroundResource(actionState.getIcon());
        } else {
            actionItemBinding.stateIcon.setText("");
            actionItemBinding.stateIcon.setBackgroundResource(0);
        }
    }
}
