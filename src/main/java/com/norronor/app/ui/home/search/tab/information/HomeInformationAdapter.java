/*
 * Binds information search results to list rows the same way as the action search tab. The title
 * is shown with the current search keyword coloured in the highlight colour, and the cover image
 * is loaded into the row. The keyword is an empty string until setSearchKeyword replaces it, and
 * it is applied only when a row is bound.
 */
package com.norronor.app.ui.home.search.tab.information;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.peugeotmotor.app.R;
import com.selneren.app.databinding.InformationSearchItemLayoutBinding;
import com.norronor.app.api.responses.InformationResponse;
import com.norronor.app.base.util.ImageUtils;
import com.norronor.app.base.util.StringUtil;

import library.common.framework.ui.adapter.recyclerview.CommonAdapter;
import library.common.framework.ui.adapter.recyclerview.ViewHolder;

public final class HomeInformationAdapter extends CommonAdapter<InformationResponse> {

    public final Context context;

    /**
     * Setting this only stores the value; rows already shown keep their old highlighting until
     * they are bound again.
     */
    public String searchKeyword;

    public HomeInformationAdapter(Context context) {
        super(context, R.layout.information_search_item_layout);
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
        InformationResponse data = getItem(position);
        // The cast matches the class returned by getViewBindClass, which is the same for every
        // position.
        InformationSearchItemLayoutBinding viewBinding = (InformationSearchItemLayoutBinding) holder.getViewBinding();

        // Title with the search keyword highlighted
        viewBinding.content.setText(
                StringUtil.getRegxColoredString(
                        data.getTitle(),
                        this.searchKeyword,
                        ContextCompat.getColor(
                                this.mContext,
                                com.norronor.amap.R.color.text_color_shallow_high_light_theme)));

        // The cover is loaded into the binding's cover view using the context kept by this
        // adapter.
        ImageUtils.display(this.context, data.getCover(), viewBinding.cover);
    }

    @Override
    public Class<InformationSearchItemLayoutBinding> getViewBindClass(int position) {
        return InformationSearchItemLayoutBinding.class;
    }

    public final void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}
