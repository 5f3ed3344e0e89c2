/*
 * Binds a hotel list item whose ConstraintLayout root holds a rounded cover image and four text
 * views. bind checks ivCover, tvAddress, tvIntroduce, tvLevel and tvTitle in that order, mixing
 * ids from two R classes, and stops at the first one not found. The found views and the cast root
 * go to the constructor, which only stores them.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

import library.common.framework.ui.widget.RoundImageView;

/**
 * 酒店item
 */
public final class HotelListItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A RoundImageView from the shared widget library; the lookup result is cast to it, so a plain
     * ImageView with this id would fail the cast.
     */
    @NonNull
    public final RoundImageView cover;

    @NonNull
    public final TextView address;

    @NonNull
    public final TextView introduce;

    @NonNull
    public final TextView level;

    @NonNull
    public final TextView title;

    public HotelListItemBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView cover,
            @NonNull TextView address, @NonNull TextView introduce, @NonNull TextView level,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.cover = cover;
        this.address = address;
        this.introduce = introduce;
        this.level = level;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HotelListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivCover;
            RoundImageView cover = (RoundImageView) rootView.findViewById(id);
            if (cover == null) {
                break missingId;
            }

            // tvAddress and tvTitle come from com.norronor.amap.R, the others from
            // com.peugeotmotor.app.R. All of them must exist inside this item layout.
            id = com.norronor.amap.R.id.tvAddress;
            TextView address = (TextView) rootView.findViewById(id);
            if (address == null) {
                break missingId;
            }

            id = R.id.tvIntroduce;
            TextView introduce = (TextView) rootView.findViewById(id);
            if (introduce == null) {
                break missingId;
            }

            id = R.id.tvLevel;
            TextView level = (TextView) rootView.findViewById(id);
            if (level == null) {
                break missingId;
            }

            id = com.norronor.amap.R.id.tvTitle;
            TextView title = (TextView) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root is cast last, after every child has been found.
            return new HotelListItemBinding((ConstraintLayout) rootView, cover, address, introduce,
                    level, title);
        }
        // id already holds the fully qualified value when an id from the second R class misses, so
        // a missing tvAddress, for example, is reported under its own resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
