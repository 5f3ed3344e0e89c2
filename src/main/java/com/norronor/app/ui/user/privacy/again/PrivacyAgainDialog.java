/*
 * Shows a centered privacy prompt that cannot be closed with the back key or by tapping outside.
 * Its cancel, confirm and basic-features buttons do not close it; each passes the dialog to the
 * matching DialogListener method, and that listener must dismiss it. The message in e is built in
 * setupAgreement with a tappable span over the agreement title; tapping the span calls onDismiss
 * and then closes the dialog itself. Because the listener is read at tap time, it may be set after
 * show has returned.
 */
package com.norronor.app.ui.user.privacy.again;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.norronor.app.base.framework.BaseDialog;

import kotlin.text.StringsKt;

/**
 * 用户隐私协议再次授权
 */
public final class PrivacyAgainDialog extends BaseDialog<PrivacyAgainDelegate> {

    /**
     * While this is null the three buttons do nothing, and with cancelling turned off only the
     * agreement link can close the dialog.
     */
    public PrivacyAgainDialog.DialogListener dialogListener;

    public static final PrivacyAgainDialog.Companion Companion = new PrivacyAgainDialog.Companion();


    /** Kotlin callers reach show through this, as the nested class hides the Companion field. */
    public static PrivacyAgainDialog show(FragmentActivity activity) {
        return Companion.show(activity);
    }

    public static final class Companion {
        public Companion() {

        }

        public final PrivacyAgainDialog show(FragmentActivity activity) {
            PrivacyAgainDialog dialog = new PrivacyAgainDialog();
            // The fragment tag is the string "PrivacyAgainDelegate", not the class name.
            dialog.show(activity.getSupportFragmentManager(), "PrivacyAgainDelegate");
            return dialog;
        }
    }

    @Override
    public Class<PrivacyAgainDelegate> getDelegateClass() {
        return PrivacyAgainDelegate.class;
    }

    public final PrivacyAgainDialog.DialogListener getDialogListener() {
        return dialogListener;
    }

    public final void setDialogListener(PrivacyAgainDialog.DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setPercent(0.8f, 0.6f, Gravity.CENTER);
        // Turns off closing by the back key and by a tap outside, so the listener or the link must
        // close the dialog.
        setCancelable(false);
        viewDelegate.setOnClickListener((View.OnClickListener) v -> {
            DialogListener dialogListenerLoca = this.dialogListener;
            if (dialogListenerLoca != null) {
                // The dialog is passed in because these handlers never dismiss; closing is left to
                // the listener.
                dialogListenerLoca.onCancel(this);
            }
        }, com.norronor.amap.R.id.tvCancel);
        viewDelegate.setOnClickListener((View.OnClickListener) v -> {
            DialogListener dialogListenerLoca = this.dialogListener;
            if (dialogListenerLoca != null) {
                dialogListenerLoca.onConfirm(this);
            }
        }, com.norronor.amap.R.id.tvConfirm);
        viewDelegate.setOnClickListener((View.OnClickListener) v -> {
            DialogListener dialogListenerLoca = this.dialogListener;
            if (dialogListenerLoca != null) {
                dialogListenerLoca.onBasicFeatures(this);
            }
        }, com.peugeotmotor.app.R.id.tvBasicFeatures);
        // Runs after the button listeners are in place and fills e with the linked message.
        setupAgreement();
    }

    private void setupAgreement() {
        String agreementTitle = getString(com.peugeotmotor.app.R.string.app_privacy_title2);
        String contentAgreementTxt = getString(com.peugeotmotor.app.R.string.app_privacy_auth_message);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                contentAgreementTxt);
        // The span is placed where StringsKt.indexOf finds agreementTitle in the message, so the message must
        // contain the title. Example: a title of length 6 found at 10 is linked over 10 to 16.
        int index = StringsKt.indexOf(contentAgreementTxt, agreementTitle, 0, false);
        // Tapping the span first notifies the listener, if any, and then dismisses, unlike the
        // buttons.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                DialogListener dialogListener = getDialogListener();
                if (dialogListener != null) {
                    dialogListener.onDismiss(PrivacyAgainDialog.this);
                }
                dismiss();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link style; the two lines after it replace the link
                // color and remove the underline.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(requireContext(), com.norronor.amap.R.color.text_agreement_color));
                ds.setUnderlineText(false);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of the title out of the span.
        spannableStringBuilder.setSpan(clickableSpan, index, index + agreementTitle.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, TextView passes no taps to a ClickableSpan and the link
        // would not respond.
        viewDelegate.getViewBinding().e.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored background that a pressed link would otherwise
        // show.
        viewDelegate.getViewBinding().e.setHighlightColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));
        viewDelegate.getViewBinding().e.setText(spannableStringBuilder);
    }

    //回调接口
    public interface DialogListener {
        void onConfirm(DialogFragment dialog);

        void onCancel(DialogFragment dialog);

        void onDismiss(DialogFragment dialog);

        void onBasicFeatures(DialogFragment dialog);
    }
}
