/*
 * Binds a list of plain reason strings into single-choice rows. Each row's text shows an on or off
 * radio drawable depending on whether its position equals selectIndex. The selection is changed
 * from outside through setSelectIndex, which rebinds every row. checkListener is only stored here
 * and is never invoked by this adapter.
 */
package com.norronor.app.ui.user.setting.delete;

import android.content.Context;
import android.widget.TextView;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.AccountDeleteItemBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

/**
 * 描述: 注销账号理由列表选项adapter
 */
public final class AccountDeleteAdapter extends CommonAdapter<String> {

    /**
     * -1 means no reason is selected yet, so every row starts with the off drawable.
     */
    public int selectIndex = -1;

    public AccountDeleteAdapter(Context context) {
        super(context, R.layout.account_delete_item);
    }

    public final int getSelectIndex() {
        return selectIndex;
    }

    public final void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // A full refresh is used so that both the previously selected row and the newly selected
        // row redraw their radio drawables.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String name = getItem( position);
        AccountDeleteItemBinding viewBinding = (AccountDeleteItemBinding) holder.getViewBinding();
        TextView appCompatTextView = viewBinding.reasonText;
        appCompatTextView.setText(name);

        // The drawable goes in the end slot of the text; for example, with selectIndex 2 only
        // position 2 gets radio_button_on and all other rows get radio_button_off.
        appCompatTextView.setCompoundDrawablesWithIntrinsicBounds(0,0, this.selectIndex == position ? R.drawable.radio_button_on : R.drawable.radio_button_off,0);
    }

    public Function0<Unit>  checkListener;

    public final Function0<Unit> getCheckListener() {
        return checkListener;
    }

    public final void setCheckListener(Function0<Unit>  checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public Class<AccountDeleteItemBinding> getViewBindClass(int position) {
        return AccountDeleteItemBinding.class;
    }
}
