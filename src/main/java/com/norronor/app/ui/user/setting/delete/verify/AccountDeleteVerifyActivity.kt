/*
 * Runs the last step of account deletion. The user asks for an SMS code, types it into the
 * delegate's field, and confirms in a dialog; the activity then sends the reason it was started
 * with and that code through AuthModel. AuthModel answers on two LiveData streams. A failed
 * send-code or apply shows the server message as a toast, and a successful apply closes the
 * screen.
 */
package com.norronor.app.ui.user.setting.delete.verify

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.peugeotmotor.app.R
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.AuthModel
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.widget.ToastHelper

class AccountDeleteVerifyActivity : BaseActivity<AccountDeleteVerifyDelegate>() {

    /**
     * Read lazily from the "reason" extra that start puts in the intent. A missing extra becomes
     * an empty string, and that empty reason is still passed to cancelApply.
     */
    private val reason by lazy {
        intent.getStringExtra("reason") ?: ""
    }

    private val authModel by lazy {
        ViewModelProviders.of(this, AuthModel::class.java)
    }

    override fun getDelegateClass(): Class<AccountDeleteVerifyDelegate> = AccountDeleteVerifyDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        setListener()
        observeLiveData()
    }

    private fun observeLiveData() {
        // Only failures are reported here. On success nothing is shown, because the countdown on
        // the send button already began when it was tapped.
        observe(authModel.cancelReasonSendCodeLiveData) {
            if (!it.isSuccess) {
                ToastHelper.showToast(this, it.msg)
            }
        }

        // On success the activity finishes. On failure the screen stays open so the user can retry
        // with another code.
        observe(authModel.cancelReasonApplyLiveData) {
            if (it.isSuccess) {
                this.finish()
            } else {
                ToastHelper.showToast(this, it.msg)
            }
        }
    }

    /**
     * The dialog's cancel button carries the confirm label and its callback submits the deletion.
     * The confirm button carries the cancel label and only dismisses the dialog.
     */
    private fun setCancellation() {
        ConfirmDialog.show(this)
                .setTitle(getString(R.string.setting_cancellation_title))
                .setMessage(getString(R.string.setting_cancellation_message))
                .setCancelText(getString(R.string.setting_cancellation_confirm))
                .setConfirmText(getString(R.string.setting_cancellation_cancel))
                .setFakeBoldCancel(true)
                .setFakeBoldConfirm(true)
                .setListener(object : ConfirmDialog.DialogListener {
                    override fun onCancel(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()
                        // The dialog is dismissed first, then the apply request is sent with the
                        // code currently in the input field.
                        authModel.cancelApply(reason, viewDelegate.getCode())
                    }

                    override fun onConfirm(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()
                    }
                })
    }

    private fun setListener() {
        // Both the countdown and the send-code request need a stored phone number. The countdown
        // starts before the request and is not reset here when the request fails.
        viewDelegate.viewBinding.sendCode.setCheckListener {
            if (!viewDelegate.getPhone().isNullOrEmpty()) {
                viewDelegate.viewBinding.sendCode.start()
                authModel.cancelSendCode()
            }
        }
        viewDelegate.setOnClickListener({
            // The delegate already disables the button until six characters are entered. This
            // check also requires a stored phone number before the dialog opens.
            if (!viewDelegate.getPhone().isNullOrEmpty() && !viewDelegate.getCode().isNullOrEmpty()) {
                setCancellation()
            }
        }, com.norronor.amap.R.id.btnConfirm)
    }

    companion object {

        /**
         * Callers must supply the deletion reason, because the activity reads it back from the
         * "reason" extra.
         */
        @JvmStatic
        fun start(context: Context, reason: String) {
            val intent = Intent(context, AccountDeleteVerifyActivity::class.java)
            intent.putExtra("reason", reason)
            context.startActivity(intent)
        }
    }
}
