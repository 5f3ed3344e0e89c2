/*
 * Shows a dialog with an optional title, a list of step texts and a confirm button. Callers create
 * and show it through show(activity), then configure it with the chained setters. The values are
 * only stored in fields and applied when onCreate runs, so they must be set before that.
 * Confirming runs the optional checkListener and then dismisses the dialog.
 */
package com.norronor.app.ui.serve.firmware.detail.meter_jianc.dialog;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.norronor.app.base.framework.BaseDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OtaStepKnowDialog extends BaseDialog<OtaStepKnowDelegate> {
    public static final Companion Companion = new Companion(null);
    public Function0<Unit> checkListener;
    public List<String> datas;
    public String title;
    /**
     * True by default; false makes onCreate block outside touches and the back key.
     */
    public boolean cancel = true;

    private final void initView() {
        // A null or empty title keeps the layout's own title text.
        if (!TextUtils.isEmpty(this.title)) {
            this.viewDelegate.getViewBinding().tvTitle.setText(this.title);
        }
        ((OtaStepKnowDelegate) this.viewDelegate).setData(this.datas);
    }

    private final void setListeners() {
        this.viewDelegate.setOnClickListener(view -> {
            Function0<Unit> checkListener = this.checkListener;
            if (checkListener != null) {
                checkListener.invoke();
            }
            // Dismissal comes after the callback. Allowing state loss lets the dialog dismiss even
            // after the activity state was saved.
            dismissAllowingStateLoss();
        }, com.norronor.amap.R.id.tvConfirm);
    }

    public final Function0<Unit> getCheckListener() {
        return this.checkListener;
    }

    @Override
    public Class<OtaStepKnowDelegate> getDelegateClass() {
        return OtaStepKnowDelegate.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setPercent(1.0f, 1.0f, 17);
        setListeners();
        initView();
        // With cancel false, outside taps are ignored. setCancelable(true) is left on, so the key
        // listener below is what stops the back key.
        if (!this.cancel) {
            Dialog dialog = getDialog();
            Intrinsics.checkNotNull(dialog);
            dialog.setCanceledOnTouchOutside(false);
            Dialog dialog2 = getDialog();
            Intrinsics.checkNotNull(dialog2);
            dialog2.setCancelable(true);
            Dialog dialog3 = getDialog();
            Intrinsics.checkNotNull(dialog3);
            // Consume the back key so the dialog cannot be dismissed with it
            dialog3.setOnKeyListener((dialogInterface, keyCode, event) -> keyCode == 4);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Despite its name, this sets the cancel flag, which governs both outside taps and the back
     * key.
     */
    public final OtaStepKnowDialog setCanceledOnTouchOutside(boolean cancel) {
        this.cancel = cancel;
        return this;
    }

    public final void setCheckListener(Function0<Unit> function0) {
        this.checkListener = function0;
    }

    public final OtaStepKnowDialog setData(List<String> data) {
        this.datas = data;
        return this;
    }

    public final OtaStepKnowDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /** Kotlin callers reach show through this, as the nested class hides the Companion field. */
    public static OtaStepKnowDialog show(FragmentActivity activity) {
        return Companion.show(activity);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {

        }

        /**
         * The dialog is shown before any setter runs, so setters must be called on the returned
         * instance right away, before the fragment reaches onCreate.
         */
        public final OtaStepKnowDialog show(FragmentActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            OtaStepKnowDialog dialog = new OtaStepKnowDialog();
            dialog.show(activity.getSupportFragmentManager(), "OtaStepKnowDialog");
            return dialog;
        }
    }
}
