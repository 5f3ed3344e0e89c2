/*
 * Binds a feed screen with an app bar, a search text, a model list, a main list and a
 * SmartRefreshLayout, all under a FrameLayout root. bind finds each by id in a fixed order and
 * fails on the first one absent. Unlike HotelListFragmentBinding, the refresh layout here is a
 * separate child found by its own id rather than the root.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.peugeotmotor.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 资讯列表
 */
public final class InformationFragmentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Found under R.id.app_bar.
     */
    @NonNull
    public final AppBarLayout appBar;

    /**
     * Found under rv, the same id HotelListFragmentBinding and LanguageActivityBinding use for
     * their lists.
     */
    @NonNull
    public final RecyclerView list;

    /**
     * Found under rvModel; both lists are RecyclerViews, so the constructor cannot tell them apart
     * by type and argument order matters.
     */
    @NonNull
    public final RecyclerView modelList;

    /**
     * Found under smartRefreshLayout and cast to SmartRefreshLayout, so a child of another class
     * with that id throws ClassCastException.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView searchText;

    public InformationFragmentBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull RecyclerView list, @NonNull RecyclerView modelList,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView searchText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.list = list;
        this.modelList = modelList;
        this.refreshLayout = refreshLayout;
        this.searchText = searchText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InformationFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = (AppBarLayout) rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            // rv comes from com.norronor.amap.R; the other ids come from com.peugeotmotor.app.R.
            id = com.norronor.amap.R.id.rv;
            RecyclerView list = (RecyclerView) rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.rvModel;
            RecyclerView modelList = (RecyclerView) rootView.findViewById(id);
            if (modelList == null) {
                break missingId;
            }

            id = R.id.smartRefreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.tvSearch;
            TextView searchText = (TextView) rootView.findViewById(id);
            if (searchText == null) {
                break missingId;
            }

            return new InformationFragmentBinding((FrameLayout) rootView, appBar, list, modelList,
                    refreshLayout, searchText);
        }
        // Example: with app_bar and rv present but rvModel absent, the search stops at rvModel and
        // the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
