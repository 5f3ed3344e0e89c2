/*
 * Shows an edit sheet at the bottom of the screen with a title, an input b and a save button. A
 * caller gets one from show and then sets title, content and clickListener through the chained
 * setters. onCreate reads title and content once, puts title in f, content in b and the title into
 * b's hint, and after a short delay focuses b and opens the soft keyboard. Save passes b's text to
 * clickListener and closes the sheet, or shows a toast when the text trims to empty; the close
 * button only dismisses.
 */
package com.norronor.app.ui.user.info.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.norronor.app.base.framework.BaseDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import library.common.framework.ui.widget.ToastHelper;
import library.common.util.APKUtils;

/**
 * 个人信息编辑弹窗
 */
public final class PersonEditDialog extends BaseDialog<PersonEditDelegate> {

    /**
     * Static instance that carries the factory method used by the static show.
     */
    public static final Companion Companion = new Companion();
    public String title;
    public String content;
    /**
     * Called on save with the raw text of b, and only when the StringsKt.trim result of that text is
     * non-empty.
     */
    public Function1<? super String, Unit> clickListener;

    @SuppressWarnings("unchecked")
    public final Function1<String, Unit> getClickListener() {
        // The cast changes only the generic type callers see; the returned object is the same one
        // that was stored.
        return (Function1<String, Unit>) clickListener;
    }

    public final void setClickListener(Function1<? super String, Unit> clickListener) {
        this.clickListener = clickListener;
    }

    /** Kotlin callers reach show through this, as the nested class hides the Companion field. */
    public static PersonEditDialog show(FragmentActivity activity) {
        return Companion.show(activity);
    }

    public static final class Companion {
        public Companion() {

        }

        public final PersonEditDialog show(FragmentActivity activity) {
            // Each call builds and shows a fresh instance, so two calls put two sheets on screen.
            PersonEditDialog dialog = new PersonEditDialog();
            dialog.show(activity.getSupportFragmentManager(), "PersonEditDialog");
            return dialog;
        }
    }

    /**
     * 设置标题
     *
     * @return 当前实例
     */
    public final PersonEditDialog setTitle(String title) {
        // title is read only in onCreate, so a value set after onCreate has run does not reach f
        // or the hint.
        this.title = title;
        return this;
    }

    /**
     * 设置内容
     *
     * @return 当前实例
     */
    public final PersonEditDialog setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public Class<PersonEditDelegate> getDelegateClass() {
        return PersonEditDelegate.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setPercent(1f, 0f, Gravity.BOTTOM);
        // With both set, a tap outside the sheet or the back key closes it without calling
        // clickListener.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);

        //弹出键盘
        viewDelegate.getViewBinding().b.postDelayed(() -> {
            // The request runs 50 ms later from b's message queue, so it comes after onCreate has
            // finished and has set b's text.
            viewDelegate.getViewBinding().b.requestFocus();
            APKUtils.showSoftInput(getContext(), viewDelegate.getViewBinding().b);
        }, 50);

        //点击保存按钮
        viewDelegate.setOnClickListener((View.OnClickListener) v -> {
            // The trim is used only for this check: "   " shows the toast, while " ab " passes and
            // the listener receives " ab " with its spaces.
            if (!TextUtils.isEmpty(StringsKt.trim(viewDelegate.getViewBinding().b.getText()))) {
                Function1<? super String, Unit> clickListenerTemp = this.clickListener;
                if (clickListenerTemp != null) {
                    clickListenerTemp.invoke(viewDelegate.getViewBinding().b.getText().toString());
                }
                // The sheet closes after a valid save even when no clickListener is set;
                // dismissAllowingStateLoss does not throw if the host state has already been
                // saved.
                dismissAllowingStateLoss();
            } else {
                ToastHelper.showToast(getContext(), getString(com.peugeotmotor.app.R.string.serve_qrcode_hint));
            }
        }, com.norronor.amap.R.id.tvConfirm);

        //设置文本
        viewDelegate.getViewBinding().f.setText(title);
        viewDelegate.getViewBinding().b.setText(content);
        // For a title of "Name", the hint is the common_hint_input string followed directly by
        // "Name".
        viewDelegate.getViewBinding().b.setHint(getString(com.peugeotmotor.app.R.string.common_hint_input) + title);

        //点击关闭按钮
        viewDelegate.setOnClickListener((View.OnClickListener) v -> {
            // Closes without calling clickListener, so the edited text is dropped.
            dismiss();
        }, com.peugeotmotor.app.R.id.ivClose);
    }
}
