/*
 * Binds a feed item with a cover, share icon, content, time, title and author name under a
 * ConstraintLayout root. bind checks ivCover, ivShare, tvContent, tvTime, tvTitle and tvUserName
 * in that order, taking two of these ids from a second R class, and stops at the first one not
 * found. The found views and the cast root are stored once and read through the public final
 * fields.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

import library.common.framework.ui.widget.RoundImageView;

/**
 * 资讯item
 */
public final class InformationItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found under ivCover and cast to RoundImageView, as HotelListItemBinding and
     * InformationSearchItemLayoutBinding also do with that id name.
     */
    @NonNull
    public final RoundImageView cover;

    /**
     * Found under ivShare as a plain ImageView.
     */
    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    /**
     * Found under tvUserName from the imported R class, the same class
     * InformationDetailActivityBinding names in full for this id.
     */
    @NonNull
    public final TextView userName;

    public InformationItemBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView cover,
            @NonNull ImageView shareIcon, @NonNull TextView content, @NonNull TextView time,
            @NonNull TextView title, @NonNull TextView userName) {
        this.rootView = rootView;
        this.cover = cover;
        this.shareIcon = shareIcon;
        this.content = content;
        this.time = time;
        this.title = title;
        this.userName = userName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static InformationItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivCover;
            RoundImageView cover = (RoundImageView) rootView.findViewById(id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.ivShare;
            ImageView shareIcon = (ImageView) rootView.findViewById(id);
            if (shareIcon == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView content = (TextView) rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            // tvTime and tvTitle come from com.norronor.amap.R; the other ids come from
            // com.peugeotmotor.app.R.
            id = com.norronor.amap.R.id.tvTime;
            TextView time = (TextView) rootView.findViewById(id);
            if (time == null) {
                break missingId;
            }

            id = com.norronor.amap.R.id.tvTitle;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView userName = (TextView) rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            // Constructor arguments follow the lookup order, with the root cast to
            // ConstraintLayout first.
            return new InformationItemBinding((ConstraintLayout) rootView, cover, shareIcon, content,
                    time, title, userName);
        }
        // Example: if every id through tvTime is found but tvTitle is missing, id holds the
        // qualified tvTitle value and tvUserName is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
