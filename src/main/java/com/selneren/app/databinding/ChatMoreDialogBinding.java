/*
 * Wraps an already inflated chat "more" menu in one object that holds its LinearLayout root and
 * three text entries, all final. No inflate method is offered, so the caller inflates the layout
 * and passes its root to bind, and getRoot returns that root.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

/**
 * 聊天更多：主页、拉黑、取消
 */
public final class ChatMoreDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView personPageText;

    @NonNull
    public final TextView applyBlackText;

    @NonNull
    public final TextView cancelText;

    public ChatMoreDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView personPageText, @NonNull TextView applyBlackText, @NonNull TextView cancelText) {
        this.rootView = rootView;
        this.personPageText = personPageText;
        this.applyBlackText = applyBlackText;
        this.cancelText = cancelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatMoreDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before it searches. When a break leaves the block, id names the first
        // view not found, and no later view is looked up.
        missingId: {
            id = R.id.tvPersonPage;
            TextView personPageText = (TextView) rootView.findViewById(id);
            if (personPageText == null) {
                break missingId;
            }

            id = R.id.tvApplyBlack;
            TextView applyBlackText = (TextView) rootView.findViewById(id);
            if (applyBlackText == null) {
                break missingId;
            }

            // This id comes from the R class of another package, so the cancel entry must carry
            // that resource id and not one from this app's R.
            id = com.norronor.amap.R.id.tvCancel;
            TextView cancelText = (TextView) rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ChatMoreDialogBinding((LinearLayout) rootView, personPageText, applyBlackText, cancelText);
        }
        // getResourceName turns the numeric id into its full resource name, so the message says
        // which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
