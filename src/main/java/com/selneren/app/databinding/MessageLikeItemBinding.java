/*
 * Binds one row of the received-likes list: avatar, nickname, time, content, description and cover
 * image under a LinearLayout root. bind resolves the six children by id in a fixed order and
 * throws with the resource name of the first one missing. Otherwise it returns a binding that
 * exposes the root as both rootView and rootLayout.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;
import library.common.framework.ui.widget.RoundImageView;

/**
 * 收到的赞一行
 */
public final class MessageLikeItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The same view as rootView, typed only as View; bind passes the root for both fields.
     */
    @NonNull
    public final View rootLayout;

    @NonNull
    public final RoundImageView avatarImage;

    @NonNull
    public final TextView nickNameText;

    @NonNull
    public final TextView occurrenceTimeText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView descriptionText;

    /**
     * A plain ImageView, while avatarImage must be a RoundImageView. The casts in bind fail if the
     * layout uses other widget types under those ids.
     */
    @NonNull
    public final ImageView coverImage;

    public MessageLikeItemBinding(@NonNull LinearLayout rootView, @NonNull View rootLayout, @NonNull RoundImageView avatarImage, @NonNull TextView nickNameText, @NonNull TextView occurrenceTimeText, @NonNull TextView contentText, @NonNull TextView descriptionText, @NonNull ImageView coverImage) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.nickNameText = nickNameText;
        this.occurrenceTimeText = occurrenceTimeText;
        this.contentText = contentText;
        this.descriptionText = descriptionText;
        this.coverImage = coverImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Lookups run from ivAvatar to ivCover, with id set before each one, so the error always names
     * the earliest missing view.
     */
    @NonNull
    public static MessageLikeItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivAvatar;
            RoundImageView avatarImage = (RoundImageView) rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.tvNickName;
            TextView nickNameText = (TextView) rootView.findViewById(id);
            if (nickNameText == null) {
                break missingId;
            }

            id = R.id.tvOccurrenceTime;
            TextView occurrenceTimeText = (TextView) rootView.findViewById(id);
            if (occurrenceTimeText == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView contentText = (TextView) rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView descriptionText = (TextView) rootView.findViewById(id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.ivCover;
            ImageView coverImage = (ImageView) rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            // Both root fields get the same reference. A root that is not a LinearLayout throws
            // ClassCastException here.
            return new MessageLikeItemBinding((LinearLayout) rootView, (View) rootView, avatarImage, nickNameText, occurrenceTimeText, contentText, descriptionText, coverImage);
        }
        // For example, a layout lacking only ivCover passes five lookups, leaves id at
        // R.id.ivCover and throws with that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
