/*
 * Shows a single-button notice dialog with a title, message and confirm button. Setters store
 * values in fields. onCreate, after super.onCreate, sizes the dialog, wires the confirm click and
 * fills the texts; when cancel is false, it also blocks outside-touch and back-key closing. A
 * confirm click runs the optional checkListener and then dismisses the dialog. show, on the class
 * or its Companion, creates and shows a new instance.
 */
package com.norronor.app.base.dialog;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.norronor.app.base.R;
import com.norronor.app.base.framework.BaseDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 我知道了弹窗
 */

public final class KnowDialog extends BaseDialog<KnowDelegate> {
    public String title;
    public String message;
    public Function0<Unit> checkListener;
    public boolean cancel = true;

    public static final Companion Companion = new KnowDialog.Companion();

    private final void initView() {
        // The message is set even when null or empty, replacing the layout text; the title keeps
        // its layout default unless non-empty.
        this.viewDelegate.getViewBinding().tvMessage.setText(this.message);
        if (!TextUtils.isEmpty(this.title)) {
            this.viewDelegate.getViewBinding().tvTitle.setText(this.title);
        }

    }

    private final void setListeners() {
        this.viewDelegate.setOnClickListener(view -> {
            Function0<Unit> checkListener = this.checkListener;
            if (checkListener != null) {
                checkListener.invoke();
            }

            // Dismissal uses the state-loss-tolerant variant and runs after the callback returns,
            // so checkListener needs no dismiss of its own.
            this.dismissAllowingStateLoss();
        }, R.id.tvConfirm);


    }

    public final Function0<Unit> getCheckListener() {
        return this.checkListener;
    }

    public final void setCheckListener(Function0<Unit> checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public Class<KnowDelegate> getDelegateClass() {
        return KnowDelegate.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 17 is Gravity.CENTER, the same arguments ConfirmDialog passes.
        this.setPercent(1.0F, 1.0F, 17);
        this.setListeners();
        this.initView();
        // 取消监听
        if (!cancel){
            Dialog dialog = this.getDialog();
            dialog.setCanceledOnTouchOutside(false);

            dialog = this.getDialog();
            dialog.setCancelable(true);

            dialog = this.getDialog();
            dialog.setOnKeyListener((d, keyCode, event) -> {
                // 4 is KeyEvent.KEYCODE_BACK. Every back-key event is consumed so the dialog stays
                // open, while other keys pass through.
                return keyCode == 4;
            });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 禁止点空白区域关闭弹窗
    public final KnowDialog setCanceledOnTouchOutside(boolean cancel) {
       this.cancel = cancel;
        return this;
    }

    public final KnowDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public final KnowDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /** Kotlin callers reach show through this, as the nested class hides the Companion field. */
    public static KnowDialog show(FragmentActivity activity) {
        return Companion.show(activity);
    }

    public static final class Companion {
        public Companion() {
        }

        public final KnowDialog show(FragmentActivity activity) {
            KnowDialog dialog = new KnowDialog();
            dialog.show(activity.getSupportFragmentManager(), "KnowDialog");
            return dialog;
        }
    }
}
