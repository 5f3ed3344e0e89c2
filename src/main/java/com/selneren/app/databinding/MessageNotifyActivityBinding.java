/*
 * Binds a system-notification list screen: a back control, and a SmartRefreshLayout with a
 * ClassicsHeader and a RecyclerView, all under a LinearLayout root. bind looks up the four
 * children in that order. It throws with the name of the first id not found, and otherwise returns
 * a binding holding them all.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 某一类系统通知
 */
public final class MessageNotifyActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed only as View, so any widget may carry the vBack id.
     */
    @NonNull
    public final View backView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rv;

    /**
     * Required, and must be a ClassicsHeader. A layout without a view under refreshHeader makes
     * bind throw the missing-id error, and a layout with another header type there fails the cast.
     */
    @NonNull
    public final ClassicsHeader refreshHeader;

    public MessageNotifyActivityBinding(@NonNull LinearLayout rootView, @NonNull View backView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rv, @NonNull ClassicsHeader refreshHeader) {
        this.rootView = rootView;
        this.backView = backView;
        this.refreshLayout = refreshLayout;
        this.rv = rv;
        this.refreshHeader = refreshHeader;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Four lookups in order: vBack, refreshLayout, rv, refreshHeader. The first null ends the
     * block.
     */
    @NonNull
    public static MessageNotifyActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // vBack and rv are resolved through com.norronor.amap.R, while refreshLayout and
            // refreshHeader use the app's own R class.
            id = com.norronor.amap.R.id.vBack;
            View backView = (View) rootView.findViewById(id);
            if (backView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = com.norronor.amap.R.id.rv;
            RecyclerView rv = (RecyclerView) rootView.findViewById(id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.refreshHeader;
            ClassicsHeader refreshHeader = (ClassicsHeader) rootView.findViewById(id);
            if (refreshHeader == null) {
                break missingId;
            }

            // Reached only when all four views were found. The root is cast to LinearLayout
            // without a check.
            return new MessageNotifyActivityBinding((LinearLayout) rootView, backView, refreshLayout, rv, refreshHeader);
        }
        // For example, with vBack, refreshLayout and rv present but no refreshHeader, id holds
        // R.id.refreshHeader and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
