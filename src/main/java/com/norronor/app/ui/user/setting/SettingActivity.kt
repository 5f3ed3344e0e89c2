/*
 * Drives a user settings screen whose views are handled by SettingDelegate. onCreate wires click
 * handlers that open other screens, request agreement text through CommonModel, and log out
 * through AuthModel after a confirm dialog. An agreement tap shows progress, and the
 * propertyLiveData observer finishes the request: it hides the progress, then opens the content or
 * shows the error. A rapid-tap counter stores flags in LocalStorage, and SettingDelegate reads
 * them back to show log sharing and restore the log switch.
 */
package com.norronor.app.ui.user.setting

import android.content.Context
import android.content.Intent
import android.view.MotionEvent

import com.peugeotmotor.app.R
import com.norronor.app.base.api.responses.Property
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.model.CommonModel
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.base.webview.WebViewActivity
import com.norronor.app.common.Constants
import com.norronor.app.model.AuthModel
import com.norronor.app.ui.user.info.PersonInfoActivity
import com.norronor.app.ui.user.setting.aboutus.AboutUsActivity
import com.norronor.app.ui.user.setting.account.AccountSafetyActivity
import com.norronor.app.ui.user.setting.delete.AccountDeleteActivity
import com.norronor.app.ui.user.setting.feedback.FeedbackActivity
import com.norronor.app.ui.user.setting.language.LanguageActivity
import com.norronor.app.util.FileUtils
import com.norronor.library_amap.service.MapService
import com.norronor.util.YMLogUtils

import java.io.File

import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.widget.ToastHelper
import library.common.util.FileShareHelper

class SettingActivity : BaseActivity<SettingDelegate>() {
    private var lastClickTime = 0L
    /**
     * Both models are created lazily and scoped to this activity; the observer registered in
     * onCreate is what first creates commonModel.
     */
    private val authModel by lazy {
        ViewModelProviders.of<AuthModel>(this, AuthModel::class.java)
    }
    private val commonModel by lazy {
        ViewModelProviders.of<CommonModel>(this, CommonModel::class.java)
    }
    private var fastClickCount = 1

    override fun getDelegateClass(): Class<SettingDelegate> {
        return SettingDelegate::class.java
    }

    /**
     * Any request code with RESULT_OK reloads the language label, so returning after a language
     * change shows the new choice.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            viewDelegate.setLanguage()
        }
    }

    override fun onCreate() {
        super.onCreate()
        observePropertyLiveData()
        setAgreementListener()
        setLogoutListener()
        setListeners()
        setLogSwitchListener()
    }

    /**
     * The property key picks the page title and the property value becomes the page content; with
     * no data, or a key outside the three known ones, nothing opens.
     */
    private fun observePropertyLiveData() {
        observe(commonModel.propertyLiveData) {
            // Hides the progress shown by the agreement tap, on success and failure alike.
            viewDelegate.hideProgress()
            if (it.isSuccess()) {
                val value = (it.data as Property?)?.propertyValue ?: ""
                val url = (it.data as Property?)?.let {
                    when (it.propertyKey) {
                        "app-about-us" -> getString(R.string.user_about_us)
                        "app-privacy-agreement" -> getString(R.string.user_setting_privacy_agreement)
                        "app-user-service-agreement" -> getString(R.string.user_setting_serve_agree)
                        else -> null
                    }
                }
                url?.also { WebViewActivity.startRichData(this, it, value) }
            } else {
                ToastHelper.showToast(this, it.msg)
            }
        }
    }

    private fun setAgreementListener() {
        // This handler is bound only to llUserAgreement, so its key resolves to the user service
        // agreement; the privacy row is bound below to a country-dependent URL instead.
        viewDelegate. setOnClickListener({
            viewDelegate.showProgress(null)
            val key = when (it.id) {
                R.id.llPrivacyAgreement -> "app-privacy-agreement"
                R.id.llUserAgreement -> "app-user-service-agreement"
                else -> "app-about-us"
            }
            commonModel.getProperty(key)
        }, R.id.llUserAgreement)
        viewDelegate.setOnClickListener({
            WebViewActivity.startUrl(this,
                getString(R.string.user_setting_privacy_agreement), Constants.getPrivacyUrlByCountry(this))
        }, R.id.llPrivacyAgreement)
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({
            PersonInfoActivity.start(this)
        }, R.id.llPersonInfo)
        viewDelegate.setOnClickListener({
            FeedbackActivity.start(this)
        }, R.id.llFeedback)
        viewDelegate.setOnClickListener({
            AccountDeleteActivity.start(this)
        }, R.id.tvAccountDelete)
        viewDelegate.setOnClickListener({
            AccountSafetyActivity.start(this)
        }, R.id.llAccountSecure)
        viewDelegate.setOnClickListener({
            AboutUsActivity.start(this)
        }, R.id.llAboutUs)
        viewDelegate.setOnClickListener({
            LanguageActivity.start(this, 0)
        }, R.id.llMoreLanguage)
        viewDelegate.setOnClickListener({
            // Shares the log only if the file exists at its path; otherwise a toast says no log
            // was found.
            val logFile = YMLogUtils.logFile
            if (FileUtils.fileExists(logFile?.path)) {
                shareLogFile(YMLogUtils.logFile.path)
            } else {
                viewDelegate.showToast(getString(R.string.user_setting_log_records_find_not_tips))
            }
        }, R.id.llLogControl)
    }

    private fun setLogSwitchListener() {
        // The checked state is persisted so setLogShareVisible can restore it, and map logging
        // follows it right away.
        viewDelegate.viewBinding.c.setOnCheckedChangeListener { _, checked ->
            LocalStorage.putBoolean("key_log_switch", checked)
            MapService.setLogEnable(checked)
        }

        // Tapping the version text quickly several times unlocks log sharing
        viewDelegate.viewBinding.o.setOnTouchListener { _, event ->
            val currentTimeMillis = System.currentTimeMillis()
            when(event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A tap counts when it starts a sequence or comes under 500 ms after the last
                    // counted tap; a slower tap resets the count without counting itself, so the
                    // next tap starts a new sequence.
                    val diff = currentTimeMillis - lastClickTime
                    if(fastClickCount == 1 || diff < 500) {
                        lastClickTime = currentTimeMillis
                        // The post-increment compares the old count: taps one to five see 1 to 5
                        // and fail the test, and the sixth quick tap sees 6 and unlocks, after
                        // which the count restarts at 1. Unlocking also sets the log switch flag
                        // before the delegate refreshes the views.
                        if (fastClickCount++ > 5) {
                            fastClickCount = 1
                            LocalStorage.putBoolean("key_show_log", true)
                            LocalStorage.putBoolean("key_log_switch", true)
                            viewDelegate.setLogShareVisible()
                            viewDelegate.showSnackbar(getString(R.string.user_show_log_share))
                        }
                    } else {
                        fastClickCount = 1
                    }
                }
            }
            // Returning true consumes every touch event on this view.
            true
        }
    }

    private fun setLogoutListener() {
        viewDelegate. setOnClickListener({
            // Logout runs only on confirm; both buttons close with dismissAllowingStateLoss, so
            // dismissing after the activity state is saved does not throw.
            ConfirmDialog.show(this)
                .setTitle(getString(R.string.user_loginout_title))
                .setCancelText(getString(com.norronor.amap.R.string.common_cancel))
                .setConfirmText(getString(R.string.common_exit))
                .setFakeBoldCancel(true)
                .setFakeBoldConfirm(false)
                .setListener(object : ConfirmDialog.DialogListener {
                    override fun onConfirm(dialog: androidx.fragment.app.DialogFragment) {
                        authModel.logout()
                        dialog.dismissAllowingStateLoss()
                    }
                    override fun onCancel(dialog: androidx.fragment.app.DialogFragment) = dialog.dismissAllowingStateLoss()
                })
        }, R.id.btnLogout)
    }

    private fun shareLogFile(path: String) {
        // The file is wrapped in a shareable URI and offered to other apps as plain text.
        val fileUri = FileShareHelper.getFileUri(this, File(path))
        FileShareHelper.shareFile(this, fileUri, "text/plain")
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
