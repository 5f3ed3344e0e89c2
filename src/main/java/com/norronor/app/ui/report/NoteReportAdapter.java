/*
 * Lists report reasons as single-choice rows. The row whose position equals selectIndex shows the
 * radio-on drawable, and all other rows show radio-off. Changing the index through the setter
 * redraws the whole list.
 */
package com.norronor.app.ui.report;

import android.content.Context;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.NoteReportItemBinding;
import com.norronor.app.api.responses.ReportReason;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class NoteReportAdapter extends CommonAdapter<ReportReason> {

    /**
     * Starts at -1, which matches no adapter position, so no reason is marked until one is chosen.
     */
    public int selectIndex = -1;

    public Function0<Unit> checkListener;

    public NoteReportAdapter(Context context) {
        super(context, R.layout.note_report_item);
    }

    public final int getSelectIndex() {
        return selectIndex;
    }

    public final void setSelectIndex(int index) {
        this.selectIndex = index;
        // The full refresh is needed because both the old and the new selected rows change their
        // drawable.
        notifyDataSetChanged();
    }

    public final Function0<Unit> getCheckListener() {
        return checkListener;
    }

    public final void setCheckListener(Function0<Unit> checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public Class<NoteReportItemBinding> getViewBindClass(int viewType) {
        return NoteReportItemBinding.class;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReportReason reportReason = getItem(position);
        NoteReportItemBinding viewBinding = (NoteReportItemBinding) holder.getViewBinding();
        viewBinding.reasonText.setText(reportReason.getReason());
        // The arguments are left, top, right, bottom, and 0 means no drawable. Only the right slot
        // gets the radio icon.
        viewBinding.reasonText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                selectIndex == position ? R.drawable.radio_button_on : R.drawable.radio_button_off,0);

    }

}
