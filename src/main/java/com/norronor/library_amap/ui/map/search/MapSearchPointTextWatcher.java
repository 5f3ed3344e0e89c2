package com.norronor.library_amap.ui.map.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.amap.api.services.core.PoiItem;

/**
 * Reports each edit of a point row's text to the adapter's inputTextListener with the row's
 * position, while the row has focus (text set when binding is not reported).
 */
public final class MapSearchPointTextWatcher implements TextWatcher {
    private final MapSearchPointAdapter.ViewHolder holder;
    private final PoiItem item;
    private final MapSearchPointAdapter adapter;
    private final int position;

    public MapSearchPointTextWatcher(MapSearchPointAdapter.ViewHolder holder, PoiItem item,
                                     MapSearchPointAdapter adapter, int position) {
        this.holder = holder;
        this.item = item;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!holder.getEtTitle().hasFocus() || adapter.getInputTextListener() == null) {
            return;
        }
        String text = s == null ? "" : s.toString();
        if (item != null && text.equals(item.getTitle())) {
            return;
        }
        adapter.getInputTextListener().invoke(position, text);
    }
}
