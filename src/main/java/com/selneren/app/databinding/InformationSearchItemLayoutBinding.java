/*
 * Binds a search result row with a rounded cover and a content text under a LinearLayout root;
 * bind looks up ivCover, then tvContent, and throws naming the first one missing.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

import library.common.framework.ui.widget.RoundImageView;

/**
 * 资讯页面搜索显示
 */
public final class InformationSearchItemLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Found under ivCover and cast to RoundImageView, so the layout must use that widget for this
     * id.
     */
    @NonNull
    public final RoundImageView cover;

    /**
     * Found under tvContent.
     */
    @NonNull
    public final TextView content;

    public InformationSearchItemLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull RoundImageView cover, @NonNull TextView content) {
        this.rootView = rootView;
        this.cover = cover;
        this.content = content;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InformationSearchItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivCover;
            RoundImageView cover = (RoundImageView) rootView.findViewById(id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView content = (TextView) rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            // A root of another type passes both lookups and then fails this cast with
            // ClassCastException.
            return new InformationSearchItemLayoutBinding((LinearLayout) rootView, cover, content);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
