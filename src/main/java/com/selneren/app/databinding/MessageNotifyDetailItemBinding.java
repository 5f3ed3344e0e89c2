/*
 * Wraps the root LinearLayout of a notification detail row; bind looks up no child views, so it
 * only casts the given view and fails with ClassCastException if that view is not a LinearLayout.
 */
package com.selneren.app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 系统通知一行（详情，不绑定内容）
 */
public final class MessageNotifyDetailItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public MessageNotifyDetailItemBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageNotifyDetailItemBinding bind(@NonNull View rootView) {
        return new MessageNotifyDetailItemBinding((LinearLayout) rootView);
    }
}
