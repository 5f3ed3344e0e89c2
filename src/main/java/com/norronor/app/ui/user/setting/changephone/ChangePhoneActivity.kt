/*
 * Runs a two-step phone number change: step 1 sends and checks a code for the current number, step
 * 2 sends a code to the new number and submits it. Clicks and countdown taps call the AuthModel,
 * and its LiveData results come back through the observers, which move the delegate to step 2,
 * stop a countdown or finish the activity. The back key is intercepted while step 2 shows so it
 * returns to step 1 instead of leaving.
 */
package com.norronor.app.ui.user.setting.changephone

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import com.peugeotmotor.app.R
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.model.AuthModel
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.widget.ToastHelper

class ChangePhoneActivity : BaseActivity<ChangePhoneDelegate>() {
    private val authModel: AuthModel by lazy {
        ViewModelProviders.of(this, AuthModel::class.java)
    }

    override fun getDelegateClass(): Class<ChangePhoneDelegate> {
        return ChangePhoneDelegate::class.java
    }

    override fun onCreate() {
        super.onCreate()
        setListeners()
        setCountDownListener()
        observeLiveData()
    }

    private fun observeLiveData() {
        // Only failures are reported; a sent code needs no action.
        observe(authModel.originMobileSendCodeLiveData) {
            if (!it.isSuccess) {
                ToastHelper.showToast(this, it.msg)
            }
        }
        // A valid code moves the screen to step 2; a wrong one keeps step 1 and shows the message.
        observe(authModel.checkOriginMobileCodeLiveData) {
            if (it.isSuccess) {
                viewDelegate.goNextStep()
            } else {
                ToastHelper.showToast(this, it.msg)
            }
        }
        observe(authModel.newMobileSendCodeLiveData) {
            if (!it.isSuccess) {
                ToastHelper.showToast(this, it.msg)
                // The countdown started at the tap is stopped after a failed send.
                viewDelegate.viewBinding.step2.countdown.stop()
            }
        }
        observe(authModel.updateMobileLiveData) {
            if (it.isSuccess) {
                // Stores what the new number field holds when the result arrives, under the key
                // ChangePhoneDelegate reads to show the current number.
                LocalStorage.putString("key_phone", viewDelegate.viewBinding.step2.newPhoneEdit.text.toString())
                ToastHelper.showToast(this, getString(R.string.user_setting_change_success))
                finish()
            } else {
                ToastHelper.showToast(this, it.msg)
            }
        }
    }

    private fun setCountDownListener() {
        viewDelegate.viewBinding.step1.countdown.setCheckListener {
            // The countdown starts before the request, without waiting for its result.
            viewDelegate.viewBinding.step1.countdown.start()
            authModel.originalMobileSendCode()
        }
        viewDelegate.viewBinding.step2.countdown.setCheckListener {
            val phone = viewDelegate.viewBinding.step2.newPhoneEdit.text.toString()
            // An empty number starts no countdown and sends no request.
            if (!TextUtils.isEmpty(phone)) {
                viewDelegate.viewBinding.step2.countdown.start()
                authModel.newMobileSendCode(phone)
            }
        }
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({
            val code = viewDelegate.viewBinding.step1.etOriginCode.text.toString()
            if (!TextUtils.isEmpty(code)) {
                authModel.checkOriginalMobileCode(code)
            }
        }, R.id.btnNextStep)
        viewDelegate.setOnClickListener({
            val phone = viewDelegate.viewBinding.step2.newPhoneEdit.text.toString()
            val code = viewDelegate.viewBinding.step2.codeEdit.text.toString()
            // Both fields must be filled; otherwise the tap does nothing.
            if (phone.isNotEmpty() && code.isNotEmpty()) {
                authModel.updateMobile(phone, code)
            }
        }, com.norronor.amap.R.id.btnConfirm)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Example: back on step 2 shows step 1 and returns true so the activity stays; on step 1
        // it falls through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewDelegate.step2IsVisible()) {
            viewDelegate.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, ChangePhoneActivity::class.java)
            context.startActivity(starter)
        }
    }
}
