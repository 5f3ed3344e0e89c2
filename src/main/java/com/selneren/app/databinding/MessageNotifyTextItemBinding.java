/*
 * Holds the three text views of a text notification row, found under one LinearLayout root. bind
 * is the only way in: it looks up each child in turn and either returns a complete binding or
 * throws, so a constructed binding never holds a null view.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.peugeotmotor.app.R;

/**
 * 系统通知一行（文字）
 */
public final class MessageNotifyTextItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView createTimeText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView contentText;

    public MessageNotifyTextItemBinding(@NonNull LinearLayout rootView, @NonNull TextView createTimeText, @NonNull TextView titleText, @NonNull TextView contentText) {
        this.rootView = rootView;
        this.createTimeText = createTimeText;
        this.titleText = titleText;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageNotifyTextItemBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id looked up, so breaking out of this labelled block leaves it
        // naming the missing view; for example, a null at tvTitle makes the message end in
        // package:id/tvTitle.
        missingId: {
            id = R.id.tvCreateTime;
            TextView createTimeText = (TextView) rootView.findViewById(id);
            if (createTimeText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView contentText = (TextView) rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            // The root cast comes last, after all three lookups succeed.
            return new MessageNotifyTextItemBinding((LinearLayout) rootView, createTimeText, titleText, contentText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
