/*
 * Binds a list screen whose root is a SmartRefreshLayout holding a RecyclerView. bind finds the
 * one child list by id and reuses the root as the refresh layout, so that layout gets no lookup of
 * its own.
 */
package com.selneren.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norronor.amap.R;

/**
 * 酒店列表
 */
public final class HotelListFragmentBinding implements ViewBinding {
    @NonNull
    public final SmartRefreshLayout rootView;

    @NonNull
    public final RecyclerView list;

    /**
     * Refers to the same object as rootView, because bind passes the root for both arguments.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public HotelListFragmentBinding(@NonNull SmartRefreshLayout rootView,
            @NonNull RecyclerView list, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.list = list;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HotelListFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // R here is com.norronor.amap.R, so rv must be an id from that class.
            id = R.id.rv;
            RecyclerView list = (RecyclerView) rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            // The root view itself is the refresh layout
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

            // Because the root was already cast above, a root of another type fails with
            // ClassCastException before this object is built; the missing-view message below can
            // only name rv.
            return new HotelListFragmentBinding(refreshLayout, list, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
