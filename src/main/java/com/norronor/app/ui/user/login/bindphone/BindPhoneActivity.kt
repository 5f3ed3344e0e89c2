/*
 * Screen where the user binds a phone number. The countdown button sends a verification code. The
 * confirm button submits the phone number and code through authModel. Results come back through
 * LiveData observers, which hide progress and then either finish with RESULT_OK or show a toast.
 * All listeners and observers are registered in onCreate. The delegate supplies the field values
 * and the agreement checkbox state.
 */
package com.norronor.app.ui.user.login.bindphone

import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.peugeotmotor.app.R
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.model.CommonModel
import com.norronor.app.base.webview.WebViewActivity
import com.norronor.app.common.Constants
import com.norronor.app.model.AuthModel

import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.widget.ToastHelper

class BindPhoneActivity : BaseActivity<BindPhoneDelegate>() {
    /**
     * Created lazily on first use. The send-code and bind-phone paths share this instance, so
     * their observers see the results of the requests made below.
     */
    private val authModel: AuthModel by lazy {
        ViewModelProviders.of(this, AuthModel::class.java) as AuthModel
    }
    private val commonModel: CommonModel by lazy {
        ViewModelProviders.of(this, CommonModel::class.java) as CommonModel
    }

    override fun getDelegateClass(): Class<BindPhoneDelegate> {
        return BindPhoneDelegate::class.java
    }

    /**
     * Wires every click handler and observer once. Request results reach this screen only through
     * the observers registered here.
     */
    override fun onCreate() {
        super.onCreate()
        setListeners()
        setCountDownListener()
        setAgreementListener()

        observeLiveData()
        observePropertyLiveData()
    }

    private fun observeLiveData() {
        // Only failures are handled. The countdown was started when the request was sent, so it is
        // stopped here and the error shown. On success the countdown keeps running.
        observe(authModel.sendCodeLiveData) {
            if (!it.isSuccess) {
                viewDelegate.showToast(it.msg)
                viewDelegate.viewBinding.countDownButton.stop()
            }
        }
        // Completes the bind started by the confirm button. On success, RESULT_OK goes to the
        // caller that used start with a request code, and the screen closes.
        observe(authModel.wechatBindPhoneLiveData) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                viewDelegate.showToast(getString(R.string.sign_in_bind_phone_success))
                setResult(RESULT_OK)
                finish()
            } else {
                ToastHelper.showToast(this, it.msg)
            }
        }
    }

    private fun observePropertyLiveData() {
        // Handles the result of the service-agreement lookup. The progress shown by the click
        // handler is hidden first, whatever the outcome.
        observe(commonModel.propertyLiveData) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                val url = it.data?.propertyValue ?: ""
                // Maps the returned key to a page title. For example, a response keyed
                // app-privacy-policy opens with the sign_in_agree_part4 title. Any other key
                // returns from the observer without opening a page. A missing value gives an empty
                // url.
                val result = when (it.data?.propertyKey) {
                    "app-user-service-agreement" -> getString(R.string.sign_in_agree_part2)
                    "app-privacy-policy" -> getString(R.string.sign_in_agree_part4)
                    else -> return@observe
                }
                WebViewActivity.startRichData(this, result, url)
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    private fun setAgreementListener() {
        viewDelegate.setOnClickListener({
            viewDelegate.showProgress(null)
            commonModel.getProperty("app-user-service-agreement")
        }, R.id.tvService)
        // Unlike the service agreement, the privacy link opens directly with a URL from Constants.
        // It makes no property request and shows no progress.
        viewDelegate.setOnClickListener({
            WebViewActivity.startUrl(
                this,
                getString(R.string.user_setting_privacy_agreement),
                Constants.getPrivacyUrlByCountry(this)
            )
        }, R.id.tvPrivacy)
    }

    private fun setCountDownListener() {
        // Does nothing when the trimmed phone field is empty. Otherwise the countdown starts
        // before the request, so the send-code observer can stop it on failure.
        viewDelegate.viewBinding.countDownButton.setCheckListener {
            if (!TextUtils.isEmpty(viewDelegate.getPhoneNumber())) {
                viewDelegate.viewBinding.countDownButton.start()
                authModel.sendCode(viewDelegate.getPhoneNumber())
            }
        }
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({
            val phone = viewDelegate.getPhoneNumber()
            val code = viewDelegate.getCode()
            // The agreement checkbox gates submission. If it is unchecked, nothing is sent and
            // only a hint toast appears. Phone and code are not checked here, but the delegate's
            // watcher enables this button only for 11-character phone text.
            if (!viewDelegate.hasApproveAgreement()) {
                viewDelegate.showToast(getString(R.string.sign_in_agree_tip))
                return@setOnClickListener
            }
            viewDelegate.showProgress(null)
            authModel.wechatBindPhone(phone, code)
        }, com.norronor.amap.R.id.btnConfirm)
    }

    companion object {
        @JvmStatic
        fun start(context: Activity, requestCode: Int) {
            context.startActivityForResult(
                Intent(context, BindPhoneActivity::class.java),
                requestCode
            )
        }
    }
}
