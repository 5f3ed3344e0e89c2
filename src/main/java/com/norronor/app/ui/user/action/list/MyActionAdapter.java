/*
 * Binds ActionItemResponse entries into my_action_item rows. Each row shows a cover, a location
 * with fallback text, a month-day date range, sign-up counts, a state label and a title with an
 * optional official label. The sign-up line switches between an unlimited and a limited format
 * string depending on the quota. The state label is highlighted only for InProgress.
 */
package com.norronor.app.ui.user.action.list;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.MyActionItemBinding;
import com.norronor.app.api.responses.ActionItemResponse;
import com.norronor.app.base.util.DateUtil;
import com.norronor.app.base.util.ImageUtils;
import com.norronor.app.base.util.StringUtil;
import com.norronor.app.model.enums.ActionStateEnum;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class MyActionAdapter extends CommonAdapter<ActionItemResponse> {
    public Function0<Unit> checkListener;

    public MyActionAdapter(Context context) {
        super(context, R.layout.my_action_item);
    }

    public final Function0<Unit> getCheckListener() {
        return this.checkListener;
    }

    public final void setCheckListener(Function0<Unit> checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public Class<MyActionItemBinding> getViewBindClass(int viewType) {
        return MyActionItemBinding.class;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ActionItemResponse item = getItem(position);
        final com.selneren.app.databinding.MyActionItemBinding myActionItemBinding = (MyActionItemBinding) viewHolder.getViewBinding();
        // photo_default serves as both the loading placeholder and the error image.
        ImageUtils.display(this.mContext, item.getCover(), myActionItemBinding.coverImage, com.norronor.amap.R.drawable.photo_default, com.norronor.amap.R.drawable.photo_default);
        // An empty or missing location shows the action_no_data string instead.
        myActionItemBinding.locationText.setText(StringUtil.emptyOrDefault(item.getLocation(), this.mContext.getString(R.string.action_no_data)));
        TextView dateTextView = myActionItemBinding.dateText;
        // Only month and day are shown, so the year does not appear in the range.
        dateTextView.setText(DateUtil.format(item.getBeginTime(), "MM-dd") + " ~ " + DateUtil.format(item.getEndTime(), "MM-dd"));
        // A quota of -1 means unlimited sign-ups
        if (item.getSignUpQuota() == -1) {
            // Only the sign-up count is formatted here, because there is no quota to show.
            myActionItemBinding.signUpText.setText(this.mContext.getString(R.string.action_no_limit_person_join, String.valueOf(item.getSignUpCnt())));
        } else {
            // The count comes first, then the quota. For example, 12 sign-ups against a quota of
            // 30 fill the two placeholders with "12" and "30".
            myActionItemBinding.signUpText.setText(this.mContext.getString(R.string.action_limit_person_join, String.valueOf(item.getSignUpCnt()), String.valueOf(item.getSignUpQuota())));
        }
        ActionStateEnum actionState = ActionStateEnum.Companion.of(item.getState());
        // An unrecognised state clears the text, but the colour below is still set.
        if (actionState != null) {
            myActionItemBinding.stateText.setText(this.mContext.getString(actionState.getDescRes()));
        } else {
            myActionItemBinding.stateText.setText("");
        }
        TextView stateTextView = myActionItemBinding.stateText;
        // Only InProgress gets the highlight colour. Every other state gets the shallow colour,
        // and so does an unknown state, where actionState is null.
        stateTextView.setTextColor(ContextCompat.getColor(this.mContext, actionState == ActionStateEnum.InProgress ? com.norronor.amap.R.color.text_color_high_light_theme : com.norronor.amap.R.color.text_color_shallow_two_theme));
        // Non-official items get empty label text, and the label background is set in both cases.
        // The setters chain, so the title text is applied last.
        myActionItemBinding.titleView.setLabelText(Intrinsics.areEqual("official", item.getType()) ? this.mContext.getString(R.string.action_official) : "").setLabelBg(R.drawable.action_list_official_bg).setMainTextSize(14).setMainText(item.getTitle());
    }
}
