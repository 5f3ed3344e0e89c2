/*
 * Binds the received-likes screen, whose root view is the SmartRefreshLayout itself wrapping a
 * RecyclerView. Only the list is looked up. bind throws with the list's resource name if it is
 * absent.
 */
package com.selneren.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 收到的赞；根即刷新布局
 */
public final class MessageLikeActivityBinding implements ViewBinding {
    @NonNull
    public final SmartRefreshLayout rootView;

    @NonNull
    public final RecyclerView rv;

    /**
     * The same object as rootView, because bind passes the root into both places. Either field can
     * drive the refresh state.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public MessageLikeActivityBinding(@NonNull SmartRefreshLayout rootView, @NonNull RecyclerView rv, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.rv = rv;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageLikeActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The list id comes from com.norronor.amap.R, not the app's own R class.
            id = com.norronor.amap.R.id.rv;
            RecyclerView rv = (RecyclerView) rootView.findViewById(id);
            if (rv == null) {
                break missingId;
            }

            // The root is cast twice to the same type; a root that is not a SmartRefreshLayout
            // throws ClassCastException here.
            return new MessageLikeActivityBinding((SmartRefreshLayout) rootView, rv, (SmartRefreshLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
