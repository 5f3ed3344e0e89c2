/*
 * Shows saved search keywords as rows of a grouped RecyclerView adapter with exactly one group, no
 * header and a footer. setKeywordList replaces the list and refreshes all rows. Each child row
 * shows one keyword's title. Header and footer binding set nothing, so the footer shows only its
 * layout.
 */
package com.norronor.library_amap.ui.map.search.history.style1;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.norronor.library_amap.R;
import com.norronor.library_amap.model.bean.MapKeywords;

import java.util.List;

public final class MapKeywordsAdapter extends GroupedRecyclerViewAdapter {

    public final Context context;
    public List<MapKeywords> keywordList;

    public final List<MapKeywords> getKeywordList() {
        return this.keywordList;
    }

    /**
     * Keeps the given list itself and redraws; null leaves the group with zero children.
     */
    public final void setKeywordList(List<MapKeywords> keywordList) {
        this.keywordList = keywordList;
        this.notifyDataSetChanged();
    }

    @Override
    @RequiresApi(23)
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // With a single group, childPosition indexes keywordList directly; a null list or null
        // entry leaves the recycled row's title as it was.
        if (this.keywordList != null) {
            MapKeywords keywords = this.keywordList.get(childPosition);
            if (keywords != null) {
                int tvTitle = R.id.tvTitle;
                String title = keywords.getTitle();
                // Look up the cached child view, caching it on first use
                View view = holder.a.get(tvTitle);
                if (view == null) {
                    view = holder.itemView.findViewById(tvTitle);
                    holder.a.put(tvTitle, view);
                }
                ((TextView) view).setText(title);
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int positon) {
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.map_keyword_item_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.map_keyword_item_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.map_keyword_item_child;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    /**
     * The one group always reports a footer, bound by onBindFooterViewHolder, which sets nothing.
     */
    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    /**
     * All keywords live in this one group, which is why childPosition alone selects the keyword.
     */
    @Override
    public int getGroupCount() {
        return 1;
    }

    /**
     * Zero children when no list has been set.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return this.keywordList == null ? 0 : this.keywordList.size();
    }

    public MapKeywordsAdapter(Context context) {
        super(context);
        this.context = context;
    }
}
