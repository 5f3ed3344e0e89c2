/*
 * Runs the launch screen: it requests AppStart banners and, when credentials are stored, the user
 * profile, then opens the main tab screen. A non-empty banner reply is handed to SplashDelegate
 * and starts a countdown. An empty or failed reply, the countdown reaching 1, or a skip tap leads
 * to the privacy check and then autoLogin. One main-thread Handler carries both the countdown
 * ticks and autoLogin's retries, so clearing it stops both.
 */
package com.norronor.app.ui

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import com.peugeotmotor.app.R
import com.norronor.app.AppDroid
import com.norronor.app.base.api.responses.BannerLocationEnum
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.model.CommonModel
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.model.AuthModel
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.app.ui.user.privacy.PrivacyDialog
import com.norronor.app.ui.user.privacy.again.PrivacyAgainDialog
import com.norronor.util.YMSharedPreferenceManager
import library.common.framework.logic.ViewModelProviders

class SplashActivity : BaseActivity<SplashDelegate>() {

    companion object {
        /**
         * Milliseconds between countdown ticks.
         */
        const val BANNER_LOOP_TIME = 1000L
    }

    private val viewModel by lazy { ViewModelProviders.of(this, AuthModel::class.java) }

    private val commonViewModel by lazy { ViewModelProviders.of(this, CommonModel::class.java) }

    private val uiHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Token and phone are read once, on first use, and isVerifyUserInfo needs both to be
     * non-empty.
     */
    private val token by lazy { YMSharedPreferenceManager.getInstance().getString(AppConstant.KEY_AUTH_TOKEN, "") }

    private val phone by lazy { LocalStorage.getString(AppConstant.KEY_PHONE) ?: "" }

    /**
     * Either the full consent flag or the basic-features flag counts as agreement, and the result
     * is cached after the first read.
     */
    private val isAgreePrivacy by lazy {
        LocalStorage.getBoolean("key_agree_privacy") ||
                LocalStorage.getBoolean("key_agree_privacy_basic_features")
    }

    // Seconds left on the skip countdown
    private var countDownCnt = 3

    override fun getDelegateClass(): Class<SplashDelegate> = SplashDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        observeBannerListLiveData()
        setListeners()
        // Starting the profile request here lets it run while the banner is shown, before
        // autoLogin waits for it.
        queryUserInfo()
        queryBanner()
    }

    override fun onDestroy() {
        // Stops pending countdown ticks and autoLogin retries from running against a destroyed
        // activity.
        uiHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Each tick pre-decrements the counter: starting from 3, the first tick after one second shows
     * 2 and reschedules, and the second tick reaches 1, which shows plain skip text and moves on,
     * so the banner stays about two seconds.
     */
    private fun countDownTimeLoop() {
        uiHandler.postDelayed({
            viewDelegate.setCountDownSkip(--countDownCnt)
            if (countDownCnt == 1) {
                loginByIsFirstLogin()
            } else {
                countDownTimeLoop()
            }
        }, BANNER_LOOP_TIME)
    }

    private fun isVerifyUserInfo(): Boolean {
        return !token.isNullOrEmpty() && !phone.isNullOrEmpty()
    }

    private fun observeBannerListLiveData() {
        observe(commonViewModel.bannerListLiveData) {
            if (it.isSuccess && !it.data.isNullOrEmpty()) {
                // The emptiness check above guarantees that data is non-null here.
                viewDelegate.setBannerList(it.data!!)
                countDownTimeLoop()
            } else {
                loginByIsFirstLogin()
            }
        }
    }

    private fun queryBanner() {
        commonViewModel.bannerList(BannerLocationEnum.AppStart)
    }

    private fun queryUserInfo() {
        if (isVerifyUserInfo()) {
            viewModel.userInfo()
        }
    }

    private fun loginByIsFirstLogin() {
        // Without consent the first dialog blocks navigation, and each accepting path ends in
        // autoLogin.
        if (!isAgreePrivacy) {
            PrivacyDialog.show(this)
                .dialogListener = (object : ConfirmDialog.DialogListener {
                    override fun onCancel(fragment: DialogFragment?) {
                        // The first dialog is hidden, not dismissed, so the second dialog's
                        // onDismiss can show it again.
                        showPrivacyAgainDialog(fragment)
                        fragment?.dialog?.hide()
                    }

                    override fun onConfirm(fragment: DialogFragment?) {
                        fragment?.dismissAllowingStateLoss()
                        LocalStorage.putBoolean("key_agree_privacy", true)
                        AppDroid.instance.initAfterAgreePrivacy()
                        autoLogin()
                    }
                })
        } else {
            autoLogin()
        }
    }

    fun autoLogin() {
        // Re-checks every 20 ms until the profile LiveData holds a value. Without stored
        // credentials no request was made, so it navigates at once.
        if (isVerifyUserInfo() && viewModel.userInfoLiveData.value == null) {
            uiHandler.postDelayed({ autoLogin() }, 20)
        } else {
            MainTabActivity.start(this)
            finish()
        }
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({
            // Clearing the handler cancels the pending tick, so the countdown cannot call
            // loginByIsFirstLogin a second time.
            uiHandler.removeCallbacksAndMessages(null)
            viewDelegate.setCountDownSkip(0)
            loginByIsFirstLogin()
        }, R.id.tvCountDown)
    }

    private fun showPrivacyAgainDialog(parentDialog: DialogFragment?) {
        PrivacyAgainDialog.show(this).setDialogListener(object : PrivacyAgainDialog.DialogListener {
            override fun onConfirm(fragment: DialogFragment?) {
                fragment?.dismissAllowingStateLoss()
                LocalStorage.putBoolean("key_agree_privacy", true)
                AppDroid.instance.initAfterAgreePrivacy()
                autoLogin()
            }

            override fun onBasicFeatures(fragment: DialogFragment?) {
                fragment?.dismissAllowingStateLoss()
                // Basic-features consent does not call initAfterAgreePrivacy, unlike full consent.
                LocalStorage.putBoolean("key_agree_privacy_basic_features", true)
                autoLogin()
            }

            override fun onCancel(fragment: DialogFragment?) {
                fragment?.dismissAllowingStateLoss()
                // Declining both dialogs closes this activity without navigating.
                finish()
            }

            override fun onDismiss(fragment: DialogFragment?) {
                // Re-shows the hidden first dialog.
                parentDialog?.dialog?.show()
            }
        })
    }
}
