/*
 * Binds the comments-and-mentions screen, whose root view is the SmartRefreshLayout itself. bind
 * looks up only the RecyclerView by the rv id and throws with that id's name if the view is
 * missing.
 */
package com.selneren.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 评论和@；b 为列表，c 为刷新布局（即根）
 */
public final class MessageCommentActivityBinding implements ViewBinding {
    @NonNull
    public final SmartRefreshLayout rootView;

    @NonNull
    public final RecyclerView b;

    @NonNull
    public final SmartRefreshLayout c;

    public MessageCommentActivityBinding(@NonNull SmartRefreshLayout rootView, @NonNull RecyclerView b, @NonNull SmartRefreshLayout c) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The view given must be a SmartRefreshLayout. It is cast without a check at the return, after
     * the single lookup succeeds.
     */
    @NonNull
    public static MessageCommentActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id is read from com.norronor.amap.R, not the app's own R class.
            id = com.norronor.amap.R.id.rv;
            RecyclerView b = (RecyclerView) rootView.findViewById(id);
            if (b == null) {
                break missingId;
            }

            // c and rootView end up as one object here, so refresh calls through either field act
            // on the same layout.
            return new MessageCommentActivityBinding((SmartRefreshLayout) rootView, b, (SmartRefreshLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
