package com.norronor.app.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid whose own vertical scrolling can be switched off, for a grid inside a scrolling page.
 */
public class ScrollGridLayoutManager extends GridLayoutManager {
    private boolean canVerticalScroll = true;

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public boolean getCanVerticalScroll() {
        return canVerticalScroll;
    }

    public void setCanVerticalScroll(boolean canVerticalScroll) {
        this.canVerticalScroll = canVerticalScroll;
    }

    @Override
    public boolean canScrollVertically() {
        return canVerticalScroll && super.canScrollVertically();
    }
}
