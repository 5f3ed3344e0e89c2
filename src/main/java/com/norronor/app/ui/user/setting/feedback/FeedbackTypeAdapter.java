/*
 * Renders feedback categories as rows of names and marks the row at selectPosition as selected, so
 * its look can come from a selected-state style. setSelectPosition redraws only the previous and
 * the new rows instead of the whole list. checkListener is held for the owner but is not called
 * here.
 */
package com.norronor.app.ui.user.setting.feedback;

import android.content.Context;
import android.widget.TextView;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.FeedbackTypeItemBinding;
import com.norronor.app.api.responses.NameCodeBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class FeedbackTypeAdapter extends CommonAdapter<NameCodeBean> {
    public FeedbackTypeAdapter(Context context) {
        super(context, R.layout.feedback_type_item);
    }

    /**
     * Defaults to 0, so the first category shows as selected before any choice is made.
     */
    public int selectPosition;

    public final int getSelectPosition() {
        return selectPosition;
    }

    public final void setSelectPosition(int selectPosition) {
        int lastPosition = this.selectPosition;
        this.selectPosition = selectPosition;

        // Notifying the old position clears its highlight and notifying the new one draws it; if
        // both positions are equal, the same row is simply rebound twice.
        notifyItemChanged(lastPosition);
        notifyItemChanged(this.selectPosition);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NameCodeBean item =  getItem(position);
        FeedbackTypeItemBinding viewBinding = (FeedbackTypeItemBinding) holder.getViewBinding();
        TextView appCompatTextView = viewBinding.tvName;
        appCompatTextView.setText(item.getName());
        appCompatTextView.setSelected(selectPosition == position);
    }

    public Function0<Unit>  checkListener;

    public final Function0<Unit> getCheckListener() {
        return checkListener;
    }

    public final void setCheckListener(Function0<Unit>  checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public Class<FeedbackTypeItemBinding> getViewBindClass(int position) {
        return FeedbackTypeItemBinding.class;
    }
}
