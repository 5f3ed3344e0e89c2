/*
 * Shows a two-button confirmation dialog whose texts, colors, visibility and back-key behaviour
 * come from chained setters. The setters only store values in public fields. onCreate, after
 * super.onCreate, reads those fields and applies them to the ConfirmDelegate's title, message,
 * buttons and divider. Button clicks go to the DialogListener when one is set; otherwise the
 * dialog dismisses itself. The static show creates the dialog, shows it under the tag
 * "ConfirmDialog" and returns the instance.
 */
package com.norronor.app.base.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.norronor.app.base.R;
import com.norronor.app.base.framework.BaseDialog;

/**
 * 确认弹窗
 */

public class ConfirmDialog extends BaseDialog<ConfirmDelegate> {
    public DialogListener mListener;
    /**
     * -1 means no override, leaving the layout's color. Since -1 is also the int for opaque white
     * (0xFFFFFFFF), passing white has the same effect.
     */
    public @ColorInt int cancelColor = -1;
    public @ColorInt int confirmColor = -1;

    public String title;
    public String message;
    public String confirmText;
    public String cancelText;
    public boolean hideTitle;
    public boolean hideMessage;
    public boolean hideCancel;
    public boolean fakeBoldConfirm = true;
    public boolean fakeBoldCancel = false;

    /**
     * When false, onCreate blocks closing by outside touch and swallows the back key.
     */
    public boolean cancel;

    public int confirmBackground = R.drawable.common_orange_corner_20_bg;

    public static ConfirmDialog show(FragmentActivity activity) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.show(activity.getSupportFragmentManager(), "ConfirmDialog");
        return dialog;
    }

    @Override
    public Class<ConfirmDelegate> getDelegateClass() {
        return ConfirmDelegate.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setPercent(1f, 1f, Gravity.CENTER);

        // Empty or null strings keep the layout's default text for the title and both buttons.
        if (!TextUtils.isEmpty(title)) {
            viewDelegate.tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            viewDelegate.tvConfirm.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            viewDelegate.tvCancel.setText(cancelText);
        }
        if (confirmColor != -1) {
            viewDelegate.tvConfirm.setTextColor(confirmColor);
        }
        if (cancelColor != -1) {
            viewDelegate.tvCancel.setTextColor(cancelColor);
        }

        viewDelegate.tvConfirm.getPaint().setFakeBoldText(fakeBoldConfirm);
        viewDelegate.tvCancel.getPaint().setFakeBoldText(fakeBoldCancel);

        // The message container is shown only when message is non-empty, independent of
        // hideMessage, which acts on the inner text view below.
        viewDelegate.vMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        viewDelegate.tvMessage.setText(message);
        if (hideTitle) {
            viewDelegate.tvTitle.setVisibility(View.GONE);
        } else {
            viewDelegate.tvTitle.setVisibility(View.VISIBLE);
        }

        if (hideMessage) {
            viewDelegate.tvMessage.setVisibility(View.GONE);
            // New params replace whatever the layout gave the title: wrap-content size, centered
            // gravity, and equal top and bottom margins from the dp_15 dimension.
            LinearLayout.LayoutParams titleParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.gravity = Gravity.CENTER;
            titleParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp_15), 0, getResources().getDimensionPixelSize(R.dimen.dp_15));
            viewDelegate.tvTitle.setLayoutParams(titleParams);
        } else {
            viewDelegate.tvMessage.setVisibility(View.VISIBLE);
        }
        // Hiding cancel also hides vBtnDivider. No branch sets them visible, so their layout
        // visibility applies when hideCancel is false.
        if (hideCancel) {
            viewDelegate.tvCancel.setVisibility(View.GONE);
            viewDelegate.vBtnDivider.setVisibility(View.GONE);
        }

        viewDelegate.tvConfirm.setBackgroundResource(confirmBackground);

        // setCancelable(true) keeps the dialog cancelable in code. However, the key listener
        // returns true for every back-key event, consuming it, so the back key never closes the
        // dialog.
        if (!cancel) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(true);
            getDialog().setOnKeyListener((DialogInterface dialog, int keyCode, KeyEvent event) -> {
                // 监听返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;
                }
                return false;
            });
        }

        // With a listener set, the click does not dismiss; the listener receives this dialog and
        // must dismiss it itself.
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm(ConfirmDialog.this);
                } else {
                    dismiss();
                }
            }
        }, R.id.tvConfirm);
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel(ConfirmDialog.this);
                } else {
                    dismiss();
                }
            }
        }, R.id.tv_cancel);
    }

    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * Sets the confirm text and overwrites hideCancel in one call, so passing false also clears an
     * earlier hideCancel().
     */
    public ConfirmDialog setConfirmText(String confirmText, boolean hideCancel) {
        this.confirmText = confirmText;
        this.hideCancel = hideCancel;
        return this;
    }

    public ConfirmDialog hideTitle() {
        hideTitle = true;
        return this;
    }

    public ConfirmDialog hideMessage() {
        hideMessage = true;
        return this;
    }

    public ConfirmDialog hideCancel() {
        hideCancel = true;
        return this;
    }

    public ConfirmDialog setListener(DialogListener listener) {
        mListener = listener;
        return this;
    }

    public ConfirmDialog setCancelColor(@ColorInt int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public ConfirmDialog setConfirmColor(@ColorInt int confirmColor) {
        this.confirmColor = confirmColor;
        return this;
    }

    public ConfirmDialog setFakeBoldConfirm(boolean fakeBoldConfirm) {
        this.fakeBoldConfirm = fakeBoldConfirm;
        return this;
    }

    public ConfirmDialog setFakeBoldCancel(boolean fakeBoldCancel) {
        this.fakeBoldCancel = fakeBoldCancel;
        return this;
    }

    public ConfirmDialog setConfirmBackground(int confirmBackground) {
        this.confirmBackground = confirmBackground;
        return this;
    }

    /**
     * The flag is read once in onCreate. False disables both outside-touch and back-key closing;
     * true leaves the dialog's defaults.
     */
    public ConfirmDialog setCanceledOnTouchOutside(boolean cancel) {
        this.cancel = cancel;
        return this;
    }

    public interface DialogListener {
        void onConfirm(DialogFragment dialog);

        void onCancel(DialogFragment dialog);
    }

}
