/*
 * Runs the change-password screen: the activity owns the AuthModel and the click handling, and
 * PasswordUpdateDelegate provides the views. onCreate wires the two buttons and then observes the
 * change-password result. On success it shows a toast and finishes; otherwise it shows the
 * returned message.
 */
package com.norronor.app.ui.user.setting.forget

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.peugeotmotor.app.R
import com.norronor.app.api.requests.ChangePasswordRequest
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.AuthModel
import com.norronor.app.ui.user.setting.resetpw.PasswordResetActivity
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.widget.ToastHelper

class PasswordUpdateActivity : BaseActivity<PasswordUpdateDelegate>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            Intent(context, PasswordUpdateActivity::class.java).apply {
                context.startActivity(this)
            }
        }
    }

    /**
     * Obtained through ViewModelProviders for this activity on first use, which is either the
     * observer setup or a reset click.
     */
    private val authModel by lazy {
        ViewModelProviders.of(this@PasswordUpdateActivity, AuthModel::class.java)
    }

    override fun getDelegateClass(): Class<PasswordUpdateDelegate> {
        return PasswordUpdateDelegate::class.java
    }

    override fun onCreate() {
        super.onCreate()
        setListeners()
        observeLiveData()
    }

    private fun observeLiveData() {
        observe(authModel.changePasswordLiveData) {
            if (it.isSuccess) {
                ToastHelper.showToast(this@PasswordUpdateActivity, getString(R.string.user_setting_change_success))
                finish()
            } else {
                ToastHelper.showToast(this@PasswordUpdateActivity, it.msg)
            }
        }

    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({
            PasswordResetActivity.start(this@PasswordUpdateActivity)
        }, R.id.tvForget)
        viewDelegate.setOnClickListener({
            resetPassword()
        }, R.id.btnReset)
    }

    private fun resetPassword() {
        val originPas = viewDelegate.viewBinding.originPassEditText.text.toString()
        val newPas = viewDelegate.viewBinding.newPassEditText.text.toString()
        val confirmNewPas = viewDelegate.viewBinding.confirmNewPassEditText.text.toString()
        // If any field is empty, the attempt ends silently, with no toast.
        if (TextUtils.isEmpty(originPas) || TextUtils.isEmpty(newPas) || TextUtils.isEmpty(confirmNewPas)) {
            return
        }
        // If the new and confirmation fields differ, the mismatch is reported and nothing is sent.
        if (newPas != confirmNewPas) {
            ToastHelper.showToast(this@PasswordUpdateActivity, getString(R.string.user_setting_password_equal_two))
            return
        }
        // The request carries only the original and new passwords; the confirmation is checked
        // only on the device.
        authModel.changePassword(ChangePasswordRequest(originPas,newPas))
    }

}
