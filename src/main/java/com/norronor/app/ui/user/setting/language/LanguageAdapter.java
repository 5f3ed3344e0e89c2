/*
 * Lists the available languages by name and shows a check icon only on the row whose position
 * equals selectIndex. The starting index is read from the saved language setting in SPUtil, so the
 * list opens with the current language checked. setSelectIndex moves the check and rebinds every
 * row.
 */
package com.norronor.app.ui.user.setting.language;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.LanguageItemBinding;
import com.norronor.app.base.api.responses.IdNameBean;
import com.norronor.app.base.util.language.SPUtil;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

/**
 * 描述: 语言列表AdAapter
 */
public final class LanguageAdapter extends CommonAdapter<IdNameBean> {

    /**
     * Used both as a row position and as the saved language index, so the order of the list must
     * match the saved values.
     */
    public int selectIndex;

    public LanguageAdapter(Context context) {
        super(context, R.layout.language_item);

        this.selectIndex = SPUtil.getInstance(context).getSelectLanguage();
    }

    public final int getSelectIndex() {
        return selectIndex;
    }

    public final void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Rebinding every row clears the icon from the old row and shows it on the new one.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IdNameBean item = getItem( position);
        LanguageItemBinding viewBinding = (LanguageItemBinding) holder.getViewBinding();

        TextView appCompatTextView = viewBinding.language;
        appCompatTextView.setText(item.getName());
        View appCompatImageView = viewBinding.checkedIcon;
        // GONE rather than INVISIBLE, so unchecked rows do not keep layout space for the icon.
        appCompatImageView.setVisibility( selectIndex == position ? View.VISIBLE : View.GONE);

    }


    @Override
    public Class<LanguageItemBinding> getViewBindClass(int position) {
        return LanguageItemBinding.class;
    }
}
