/*
 * Runs a two-step password reset for the phone number held in local storage. In step one the user
 * sends and enters a verification code; in step two the user types the new password twice and
 * submits it. Clicks and the send-code view call into AuthModel. Its two LiveData results are
 * observed to show errors, stop the send-code view, or close the screen on success. The delegate
 * owns the views and the step switching, and the back key returns from step two to step one before
 * it can close the screen.
 */
package com.norronor.app.ui.user.setting.resetpw

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.peugeotmotor.app.R
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.AuthModel
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.widget.ToastHelper

class PasswordResetActivity : BaseActivity<PasswordResetDelegate>() {

    companion object {

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, PasswordResetActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The model comes from ViewModelProviders, scoped to this activity, and is only created when
     * first used.
     */
    private val authModelLazy: Lazy<AuthModel> = lazy {
        ViewModelProviders.of(this, AuthModel::class.java)
    }

    private val authModel get() = authModelLazy.value

    override fun getDelegateClass() = PasswordResetDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        setListeners()
        setEditListener()
        observeLiveData()
    }

    private fun observeLiveData() {
        // When sending the code fails, the message is shown and the send-code view is stopped.
        // That view was started before the request was made in setEditListener.
        observe(authModel.resetPasswordSendCodeLiveData) {
            if (!it.isSuccess) {
                ToastHelper.showToast(this, it.msg)
                viewDelegate.viewBinding.layoutStep1.sendCodeView.stop()
            }
        }
        observe(authModel.resetPasswordLiveData) {
            if (it.isSuccess) {
                ToastHelper.showToast(this, getString(R.string.user_setting_change_success))
                finish()
            } else {
                ToastHelper.showToast(this, it.msg)
            }
        }
    }

    private fun resetPassword() {
        val phone = viewDelegate.phone
        val verificationCode = viewDelegate.viewBinding.layoutStep1.etCode.text.toString()
        val newPassword = viewDelegate.viewBinding.layoutStep2.etNewPass.text.toString()
        val confirmPassword = viewDelegate.viewBinding.layoutStep2.etConfirmNewPass.text.toString()

        // If any field is empty, the tap does nothing and shows no message. Passwords that differ
        // show a toast and return before any request is made. Only confirmPassword is sent, and at
        // that point it equals newPassword.
        if (phone.isNotEmpty() && verificationCode.isNotEmpty() && newPassword.isNotEmpty() && confirmPassword.isNotEmpty()) {
            if (newPassword != confirmPassword) {
                ToastHelper.showToast(this, getString(R.string.user_setting_password_equal_two))
                return
            }
            authModel.resetPassword(phone, verificationCode, confirmPassword)
        }
    }

    private fun setEditListener() {
        // A code is only requested when a stored phone exists. The view is started before the
        // request, so it is already running if a failed result stops it.
        viewDelegate.viewBinding.layoutStep1.sendCodeView.setCheckListener {
            val phone = viewDelegate.phone
            if (!TextUtils.isEmpty(phone)) {
                viewDelegate.viewBinding.layoutStep1.sendCodeView.start()
                authModel.resetPasswordSendCode(phone)
            }
        }
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener(View.OnClickListener {
            val phone = viewDelegate.phone
            val verificationCode = viewDelegate.viewBinding.layoutStep1.etCode.text.toString()
            // Next only checks that the phone and code are not empty. The code itself is not
            // checked here; it is sent together with the new password on reset.
            if (phone.isNotEmpty() && verificationCode.isNotEmpty()) {
                viewDelegate.goNextStep()
            }
        }, R.id.btnNext)
        viewDelegate.setOnClickListener(View.OnClickListener {
            resetPassword()
        }, R.id.btnReset)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While step two is showing, back returns to step one and consumes the key instead of
        // closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewDelegate.step2IsVisible()) {
            viewDelegate.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
