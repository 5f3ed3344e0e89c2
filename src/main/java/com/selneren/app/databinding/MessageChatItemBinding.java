/*
 * Binds one chat message row: a time label, the other party's avatar, the message text and the
 * user's own avatar, all under a LinearLayout root. bind finds them by id in that order and throws
 * on the first one that is missing. Both avatars must exist, so a returned binding always has both
 * to show or hide.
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
 * 聊天消息一行：对方靠左，自己靠右
 */
public final class MessageChatItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final RoundImageView avatarImage;

    @NonNull
    public final TextView contentText;

    /**
     * Required like every other child, so a row layout that leaves out either avatar makes bind
     * throw.
     */
    @NonNull
    public final RoundImageView selfAvatarImage;

    public MessageChatItemBinding(@NonNull LinearLayout rootView, @NonNull TextView timeText, @NonNull RoundImageView avatarImage, @NonNull TextView contentText, @NonNull RoundImageView selfAvatarImage) {
        this.rootView = rootView;
        this.timeText = timeText;
        this.avatarImage = avatarImage;
        this.contentText = contentText;
        this.selfAvatarImage = selfAvatarImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Four lookups run in order: tvTime, ivAvatar, tvContent, ivSelfAvatar. Because id is set
     * before each one, the error names the first gap even if later views are also missing.
     */
    @NonNull
    public static MessageChatItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tvTime;
            TextView timeText = (TextView) rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            RoundImageView avatarImage = (RoundImageView) rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView contentText = (TextView) rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.ivSelfAvatar;
            RoundImageView selfAvatarImage = (RoundImageView) rootView.findViewById(id);
            if (selfAvatarImage == null) {
                break missingId;
            }

            // The root is cast to LinearLayout without a check; any other root type throws
            // ClassCastException here.
            return new MessageChatItemBinding((LinearLayout) rootView, timeText, avatarImage, contentText, selfAvatarImage);
        }
        // For example, a layout without ivSelfAvatar passes the first three lookups, leaves id at
        // R.id.ivSelfAvatar and throws with that entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
