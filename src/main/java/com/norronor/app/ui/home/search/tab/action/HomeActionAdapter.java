/*
 * Binds action search results to list rows: each row shows the item's title with the current
 * search keyword coloured in the highlight colour, and loads the item's cover into the row image.
 * The keyword starts empty and callers replace it through setSearchKeyword. It takes effect the
 * next time a row is bound.
 */
package com.norronor.app.ui.home.search.tab.action;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.ActionItemLayoutBinding;
import com.norronor.app.api.responses.ActionItemResponse;
import com.norronor.app.base.util.ImageUtils;
import com.norronor.app.base.util.StringUtil;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class HomeActionAdapter extends CommonAdapter<ActionItemResponse> {

    public final Context context;

    /**
     * Read only in onBindViewHolder, so a new value changes rows as they are bound again, not rows
     * already on screen.
     */
    public String searchKeyword;

    public HomeActionAdapter(Context context) {
        super(context, R.layout.action_item_layout);
        this.context = context;
        this.searchKeyword = "";
    }

    public final Context getContext() {
        return this.context;
    }

    public final String getSearchKeyword() {
        return this.searchKeyword;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ActionItemResponse data = getItem(position);
        // The cast matches getViewBindClass, which returns this same binding class for every
        // position.
        ActionItemLayoutBinding viewBinding = (ActionItemLayoutBinding) holder.getViewBinding();

        // Title with the search keyword highlighted
        viewBinding.contentText.setText(
                StringUtil.getRegxColoredString(
                        data.getTitle(),
                        this.searchKeyword,
                        ContextCompat.getColor(
                                this.mContext,
                                com.norronor.amap.R.color.text_color_shallow_high_light_theme)));

        // The cover goes into the binding's coverImage view, loaded with the context passed to the
        // constructor.
        ImageUtils.display(this.context, data.getCover(), viewBinding.coverImage);
    }

    @Override
    public Class<ActionItemLayoutBinding> getViewBindClass(int position) {
        return ActionItemLayoutBinding.class;
    }

    public final void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
