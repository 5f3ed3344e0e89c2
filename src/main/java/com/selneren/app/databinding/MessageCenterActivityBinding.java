/*
 * Binds the message screen's views: a tips bar with a close icon and a push link, four pairs of
 * label and count texts, and a list. Instances come from the constructor or from bind. The caller
 * inflates the layout itself and passes the root to bind. bind looks up twelve children in field
 * order and throws on the first missing one. The root must be a LinearLayout.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

/**
 * 消息中心
 */
public final class MessageCenterActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as plain View and found under llTips, so any container class there satisfies the
     * lookup.
     */
    @NonNull
    public final View tipsLayout;

    @NonNull
    public final ImageView closeTipsImage;

    @NonNull
    public final TextView openPushText;

    @NonNull
    public final TextView praiseText;

    @NonNull
    public final TextView praiseCountText;

    @NonNull
    public final TextView commentText;

    @NonNull
    public final TextView commentCountText;

    @NonNull
    public final TextView collectText;

    @NonNull
    public final TextView collectCountText;

    @NonNull
    public final TextView followText;

    @NonNull
    public final TextView followCountText;

    /**
     * Shows nothing until the caller gives it a layout manager and an adapter.
     */
    @NonNull
    public final RecyclerView recyclerView;

    public MessageCenterActivityBinding(@NonNull LinearLayout rootView, @NonNull View tipsLayout, @NonNull ImageView closeTipsImage, @NonNull TextView openPushText, @NonNull TextView praiseText, @NonNull TextView praiseCountText, @NonNull TextView commentText, @NonNull TextView commentCountText, @NonNull TextView collectText, @NonNull TextView collectCountText, @NonNull TextView followText, @NonNull TextView followCountText, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.tipsLayout = tipsLayout;
        this.closeTipsImage = closeTipsImage;
        this.openPushText = openPushText;
        this.praiseText = praiseText;
        this.praiseCountText = praiseCountText;
        this.commentText = commentText;
        this.commentCountText = commentCountText;
        this.collectText = collectText;
        this.collectCountText = collectCountText;
        this.followText = followText;
        this.followCountText = followCountText;
        this.recyclerView = recyclerView;
    }

    /**
     * Returned as View. Use rootView for LinearLayout methods.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The root passed in must already be inflated from the matching layout and must be a
     * LinearLayout.
     */
    @NonNull
    public static MessageCenterActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.llTips;
            // The explicit casts here only restate the target type. findViewById's generic return
            // already converts, and a wrong widget class throws ClassCastException either way.
            View tipsLayout = (View) rootView.findViewById(id);
            if (tipsLayout == null) {
                break missingId;
            }

            id = R.id.ivCloseTips;
            ImageView closeTipsImage = (ImageView) rootView.findViewById(id);
            if (closeTipsImage == null) {
                break missingId;
            }

            id = R.id.tvOpenPush;
            TextView openPushText = (TextView) rootView.findViewById(id);
            if (openPushText == null) {
                break missingId;
            }

            // Each label text is followed by its count text: praise, comment, collect and follow,
            // in that order, matching the field order.
            id = R.id.tvPraise;
            TextView praiseText = (TextView) rootView.findViewById(id);
            if (praiseText == null) {
                break missingId;
            }

            id = R.id.tvPraiseCount;
            TextView praiseCountText = (TextView) rootView.findViewById(id);
            if (praiseCountText == null) {
                break missingId;
            }

            id = R.id.tvComment;
            TextView commentText = (TextView) rootView.findViewById(id);
            if (commentText == null) {
                break missingId;
            }

            id = R.id.tvCommentCount;
            TextView commentCountText = (TextView) rootView.findViewById(id);
            if (commentCountText == null) {
                break missingId;
            }

            id = R.id.tvCollect;
            TextView collectText = (TextView) rootView.findViewById(id);
            if (collectText == null) {
                break missingId;
            }

            id = R.id.tvCollectCount;
            TextView collectCountText = (TextView) rootView.findViewById(id);
            if (collectCountText == null) {
                break missingId;
            }

            id = R.id.tvFollow;
            TextView followText = (TextView) rootView.findViewById(id);
            if (followText == null) {
                break missingId;
            }

            id = R.id.tvFollowCount;
            TextView followCountText = (TextView) rootView.findViewById(id);
            if (followCountText == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new MessageCenterActivityBinding((LinearLayout) rootView, tipsLayout, closeTipsImage, openPushText, praiseText, praiseCountText, commentText, commentCountText, collectText, collectCountText, followText, followCountText, recyclerView);
        }
        // id still holds the failing lookup. getResourceName turns it into package:type/name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
