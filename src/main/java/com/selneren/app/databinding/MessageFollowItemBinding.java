/*
 * Binds one row of the new-followers list: avatar, nickname, creation time, a verification icon, a
 * sex icon, and a follow control made of a background, an add icon and a state label, under a
 * LinearLayout root. bind resolves the eight children in a fixed order. It throws with the
 * resource name of the first one missing, and otherwise returns a binding holding them all.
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
 * 新增关注一行
 */
public final class MessageFollowItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RoundImageView avatarImage;

    @NonNull
    public final TextView nickNameText;

    @NonNull
    public final TextView createTimeText;

    /**
     * Must be an ImageView under ivRealAuth; every row gets one, so a caller that wants it gone
     * has to hide it rather than leave it out of the layout.
     */
    @NonNull
    public final ImageView realAuthImage;

    @NonNull
    public final ImageView sexImage;

    /**
     * Found under the llAttention id but typed only as View, so the layout may use any container
     * there.
     */
    @NonNull
    public final View followBackground;

    /**
     * Found under ivAdd and typed as View, so only View methods apply without a cast.
     */
    @NonNull
    public final View addIcon;

    /**
     * Found under tvFollowState. The field names here do not match the ids, so keep both in mind
     * when editing the layout.
     */
    @NonNull
    public final TextView followText;

    public MessageFollowItemBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView avatarImage, @NonNull TextView nickNameText, @NonNull TextView createTimeText, @NonNull ImageView realAuthImage, @NonNull ImageView sexImage, @NonNull View followBackground, @NonNull View addIcon, @NonNull TextView followText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.nickNameText = nickNameText;
        this.createTimeText = createTimeText;
        this.realAuthImage = realAuthImage;
        this.sexImage = sexImage;
        this.followBackground = followBackground;
        this.addIcon = addIcon;
        this.followText = followText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Eight lookups in order: ivAvatar, tvNickName, tvCreateTime, ivRealAuth, ivSex, llAttention,
     * ivAdd, tvFollowState. The first null ends the block.
     */
    @NonNull
    public static MessageFollowItemBinding bind(@NonNull View rootView) {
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

            id = R.id.tvCreateTime;
            TextView createTimeText = (TextView) rootView.findViewById(id);
            if (createTimeText == null) {
                break missingId;
            }

            id = R.id.ivRealAuth;
            ImageView realAuthImage = (ImageView) rootView.findViewById(id);
            if (realAuthImage == null) {
                break missingId;
            }

            id = R.id.ivSex;
            ImageView sexImage = (ImageView) rootView.findViewById(id);
            if (sexImage == null) {
                break missingId;
            }

            // The last three lookups fill fields whose names differ from their ids; changing an id
            // here changes which field a layout view lands in.
            id = R.id.llAttention;
            View followBackground = (View) rootView.findViewById(id);
            if (followBackground == null) {
                break missingId;
            }

            id = R.id.ivAdd;
            View addIcon = (View) rootView.findViewById(id);
            if (addIcon == null) {
                break missingId;
            }

            id = R.id.tvFollowState;
            TextView followText = (TextView) rootView.findViewById(id);
            if (followText == null) {
                break missingId;
            }

            // Reached only when all eight views were found. The root is cast to LinearLayout
            // without a check.
            return new MessageFollowItemBinding((LinearLayout) rootView, avatarImage, nickNameText, createTimeText, realAuthImage, sexImage, followBackground, addIcon, followText);
        }
        // For example, with everything up to ivSex present but no llAttention, id is
        // R.id.llAttention and the message ends with ":id/llAttention".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
