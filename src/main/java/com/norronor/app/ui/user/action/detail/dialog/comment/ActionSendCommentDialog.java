/*
 * Shows a comment-entry dialog and hands the typed text to a callback that the caller supplies.
 * Companion.show creates and shows the dialog, and the caller sets clickListener on the instance
 * it returns. In onCreate the dialog is made cancelable by back press and by touching outside, and
 * the input is focused after a short delay. The keyboard's send action and the publish button
 * follow the same rule: empty text shows a toast and keeps the dialog open, while non-empty text
 * goes to clickListener and the dialog is dismissed.
 */
package com.norronor.app.ui.user.action.detail.dialog.comment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.peugeotmotor.app.R;
import com.norronor.app.base.framework.BaseDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import library.common.util.APKUtils;

public final class ActionSendCommentDialog extends BaseDialog<ActionSendCommentDelegate> {
    public static final Companion Companion = new Companion(null);

    /**
     * Receives the input text when a comment is sent. It may stay null; sending then still
     * dismisses the dialog and the text is dropped.
     */
    public Function1<? super String, Unit> clickListener;

    public final Function1<String, Unit> getClickListener() {
        return (Function1<String, Unit>) clickListener;
    }

    public final void setClickListener(Function1<? super String, Unit> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setPercent(1.0f, 0.0f, 80);
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);
        Dialog dialog2 = getDialog();
        dialog2.setCancelable(true);
        // Focus the input and open the keyboard once the dialog is shown
        viewDelegate.getViewBinding().contentEdit.postDelayed(new Runnable() {
            @Override
            public final void run() {
                ActionSendCommentDialog.onCreate$lambda_0(ActionSendCommentDialog.this);
            }
        }, 100L);
        viewDelegate.getViewBinding().contentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled;
                handled = ActionSendCommentDialog.onCreate$lambda_1(ActionSendCommentDialog.this, textView, actionId, keyEvent);
                return handled;
            }
        });
        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActionSendCommentDialog.onCreate$lambda_2(ActionSendCommentDialog.this, view);
            }
        }, R.id.btnPublish);
    }

    /**
     * Runs from the delayed post in onCreate. It requests focus first so that showSoftInput has a
     * focused field to open the keyboard for.
     */
    public static final void onCreate$lambda_0(ActionSendCommentDialog actionSendCommentDialog) {
        actionSendCommentDialog.viewDelegate.getViewBinding().contentEdit.requestFocus();
        APKUtils.showSoftInput(actionSendCommentDialog.getContext(), actionSendCommentDialog.viewDelegate.getViewBinding().contentEdit);
    }

    // Action id 4 is IME "send"
    public static final boolean onCreate$lambda_1(ActionSendCommentDialog actionSendCommentDialog, TextView textView, int actionId, KeyEvent keyEvent) {
        // Any other IME action, including a plain Enter key that arrives with actionId 0, returns
        // false and gets the default handling.
        if (actionId != 4) {
            return false;
        }
        if (!TextUtils.isEmpty(actionSendCommentDialog.viewDelegate.getViewBinding().contentEdit.getText())) {
            // The listener is read at send time, not at creation, so a listener set after show
            // still receives the text. With no listener the text is discarded, but the dialog
            // still closes.
            Function1<? super String, Unit> clickListener = actionSendCommentDialog.clickListener;
            if (clickListener != null) {
                clickListener.invoke(actionSendCommentDialog.viewDelegate.getViewBinding().contentEdit.getText().toString());
            }
            actionSendCommentDialog.dismissAllowingStateLoss();
            return true;
        }
        // Returning true on empty text consumes the send action, so nothing else reacts to it and
        // the dialog stays open for more typing.
        actionSendCommentDialog.viewDelegate.showToast("\u8bf7\u5148\u8f93\u5165\u8bc4\u8bba");
        return true;
    }

    public static final void onCreate$lambda_2(ActionSendCommentDialog actionSendCommentDialog, View view) {
        // As with the send key, an empty comment keeps the dialog open and gets its toast.
        if (TextUtils.isEmpty(actionSendCommentDialog.viewDelegate.getViewBinding().contentEdit.getText())) {
            // Passing action id 4 with null views reuses only the toast branch of the send-key
            // handler, because the text was just checked to be empty.
            onCreate$lambda_1(actionSendCommentDialog, null, 4, null);
            return;
        }
        Function1<? super String, Unit> clickListener = actionSendCommentDialog.clickListener;
        if (clickListener != null) {
            clickListener.invoke(actionSendCommentDialog.viewDelegate.getViewBinding().contentEdit.getText().toString());
        }
        actionSendCommentDialog.dismissAllowingStateLoss();
    }

    @Override
    public boolean isNeedAnim() {
        return true;
    }

    @Override
    public Class<ActionSendCommentDelegate> getDelegateClass() {
        // Names the delegate type through which the contentEdit and btnPublish lookups reach the
        // view binding.
        return ActionSendCommentDelegate.class;
    }

    /** Kotlin callers reach show through this, as the nested class hides the Companion field. */
    public static ActionSendCommentDialog show(FragmentActivity activity) {
        return Companion.show(activity);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ActionSendCommentDialog show(FragmentActivity fragmentActivity) {
            ActionSendCommentDialog actionSendCommentDialog = new ActionSendCommentDialog();
            // Each call creates and shows a new instance under the same fixed tag. clickListener
            // must be set on the returned instance before the user sends.
            actionSendCommentDialog.show(fragmentActivity.getSupportFragmentManager(), "ActionSendCommentDialog");
            return actionSendCommentDialog;
        }
    }
}
