/*
 * Holds typed references to the views of one message-center list row, whose root is a
 * SwipeItemLayout. bind looks up each child by id under the given root and stops at the first one
 * that is absent, then throws with that view's resource name. If every child is found, it wraps
 * them and the root in a new instance, and getRoot hands back that root.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norronor.app.base.widget.SwipeItemLayout;
import com.peugeotmotor.app.R;
import library.common.framework.ui.widget.RoundImageView;

/**
 * 消息中心列表行：左滑露出删除
 */
public final class MessageCenterItemBinding implements ViewBinding {
    /**
     * The row's root, returned by getRoot. bind casts the view it receives to this type without a
     * check, so a root of any other type throws ClassCastException.
     */
    @NonNull
    public final SwipeItemLayout rootView;

    @NonNull
    public final RoundImageView iconImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView contentText;

    /**
     * Typed only as View, so any widget may carry the tvDelete id. A caller that needs more than
     * View methods must cast it.
     */
    @NonNull
    public final View deleteButton;

    /**
     * Stores the references as given and checks none of them for null; only bind ensures that each
     * one was found.
     */
    public MessageCenterItemBinding(@NonNull SwipeItemLayout rootView, @NonNull RoundImageView iconImage, @NonNull TextView nameText, @NonNull TextView countText, @NonNull TextView timeText, @NonNull TextView contentText, @NonNull View deleteButton) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.countText = countText;
        this.timeText = timeText;
        this.contentText = contentText;
        this.deleteButton = deleteButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Looks up the six children in a fixed order, so rootView must already hold the inflated
     * layout with all of them.
     */
    @NonNull
    public static MessageCenterItemBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup. After a break it still names the view that was not
        // found.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the error path
        // below.
        missingId: {
            id = R.id.ivIcon;
            RoundImageView iconImage = (RoundImageView) rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView nameText = (TextView) rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView countText = (TextView) rootView.findViewById(id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView timeText = (TextView) rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView contentText = (TextView) rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.tvDelete;
            View deleteButton = (View) rootView.findViewById(id);
            if (deleteButton == null) {
                break missingId;
            }

            // Reached only when all six lookups returned a view.
            return new MessageCenterItemBinding((SwipeItemLayout) rootView, iconImage, nameText, countText, timeText, contentText, deleteButton);
        }
        // getResourceName gives a "package:type/entry" name. For example, if ivIcon and tvName are
        // found but tvCount is not, id is R.id.tvCount and the message ends with ":id/tvCount".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
