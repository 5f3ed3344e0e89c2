/*
 * Runs the sign-in screen: phone number plus a four-digit SMS code, or WeChat login, with
 * agreement links and a hidden server-host switch. View work goes through the SignInDelegate
 * exposed as viewDelegate, requests go to AuthModel and CommonModel, and their LiveData results
 * come back to the observers registered in the no-argument onCreate. WeChat login comes back as an
 * intent carrying "key_code", which handleNewIntent trades for a token and a user profile over
 * OkHttp on an IO thread before passing a WechatLoginRequest to AuthModel. Successful logins end
 * in finishActivity, either directly or after BindPhoneActivity returns RESULT_OK.
 */
package com.norronor.app.ui.user.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.google.gson.Gson
import com.peugeotmotor.app.R
import com.peugeotmotor.app.wxapi.bean.WXAccessTokenResponse
import com.peugeotmotor.app.wxapi.bean.WxUserInfo
import com.norronor.app.api.requests.WechatLoginRequest
import com.norronor.app.api.responses.UserInfo
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.api.responses.Property
import com.norronor.app.base.common.AppConstants
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.model.CommonModel
import com.norronor.app.base.service.WXService
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.base.webview.WebViewActivity
import com.norronor.app.common.Constants
import com.norronor.app.model.AuthModel
import com.norronor.app.model.enums.SexTypeEnum
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.app.ui.user.login.bindphone.BindPhoneActivity
import com.norronor.app.util.FastClickHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.widget.ToastHelper
import library.common.util.IntentUtils
import library.common.util.LogUtils

import okhttp3.OkHttpClient
import okhttp3.Request

import org.greenrobot.eventbus.EventBus

/**
 * Each network result reaches this activity as a LiveData emission, so every observer first hides
 * the progress shown when its request started.
 */
class SignInActivity : BaseActivity<SignInDelegate>() {

    /**
     * Both models are created on first use, which happens when onCreate registers the observers.
     */
    private val authModel by lazy { ViewModelProviders.of(this, AuthModel::class.java) }
    private val commonModel by lazy { ViewModelProviders.of(this, CommonModel::class.java) }
    /**
     * Counts quick taps on ipChangeView for setIpChangeListener; it starts at 1 so that the first
     * tap of a series is always accepted.
     */
    private var fastClickCount = 1
    /**
     * Read from the launch intent; when true, finishing returns to the caller instead of opening
     * MainTabActivity, and a host switch clears it.
     */
    private var isSaveState = false
    /**
     * Time of the last accepted tap on ipChangeView, compared against a 500 ms window.
     */
    private var lastClickTime: Long = 0
    /**
     * Both ids are written from the IO thread inside handleNewIntent's chain.
     */
    var openId: String? = null
    var unionId: String? = null
    /**
     * Holds the WeChat chain so that onDestroy can cancel it while it is still in flight.
     */
    private var wechatLoginDisposable: Disposable? = null

    /**
     * Every exit from this screen goes through here, including close, back and successful login.
     */
    private fun finishActivity() {
        if (!isSaveState) MainTabActivity.start(this)
        finish()
    }

    private fun observePropertyLiveData() {
        commonModel.propertyLiveData.observe(this) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                // Missing or non-Property data becomes an empty body, so the web page still opens.
                val content = (it.data as? Property)?.propertyValue ?: ""
                when ((it.data as? Property)?.propertyKey) {
                    "app-user-service-agreement" -> {
                        WebViewActivity.startRichData(
                            this,
                            getString(R.string.sign_in_agree_part2),
                            content
                        )
                    }
                    "app-privacy-policy" -> {
                        WebViewActivity.startRichData(
                            this,
                            getString(R.string.sign_in_agree_part4),
                            content
                        )
                    }
                }
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    private fun observeSendCodeLiveData() {
        // On success the delegate leaves the phone step and moves to code entry; on failure the
        // stored phone is cleared so the user can send again.
        authModel.sendCodeLiveData.observe(this) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                viewDelegate.setPhoneState(false)
                viewDelegate.gotoSendCode()
            } else {
                viewDelegate.clearSentPhone()
                // Only the error code "30000" changes the phone state; other errors just show the
                // message.
                if ("30000" == it.code) {
                    viewDelegate.setPhoneState(true)
                }
                viewDelegate.showToast(it.msg)
            }
        }
    }

    private fun observeSignInLiveData() {
        authModel.userInfoLiveData.observe(this) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                finishActivity()
            } else {
                // Resets the code boxes after a failed sign-in so that a new code can be typed.
                viewDelegate.initInputCodeState()
                viewDelegate.showToast(it.msg)
            }
        }
    }

    private fun observeWechatLoginLiveData() {
        authModel.wechatInfoLiveData.observe(this) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                // A WeChat account with no phone number must be bound first, and the result comes
                // back in onActivityResult with REQUEST_CODE_BIND_PHONE.
                if ((it.data as? UserInfo)?.phone.isNullOrEmpty()) {
                    BindPhoneActivity.start(this, REQUEST_CODE_BIND_PHONE)
                } else {
                    finishActivity()
                }
            } else {
                ToastHelper.showToast(this, it.msg)
            }
        }
    }

    /**
     * Returns early when there is no intent, no "key_code" extra or an empty code, so ordinary
     * launches and re-launches skip the WeChat flow.
     */
    private fun handleNewIntent(intent: Intent?) {
        intent ?: return
        if (!intent.hasExtra("key_code")) return
        val code = intent.getStringExtra("key_code")
        if (TextUtils.isEmpty(code)) return
        viewDelegate.showProgress(null)
        // A new client is built on each call, with the Stetho interceptor so that both WeChat
        // requests can be inspected.
        val client = OkHttpClient().newBuilder()
            .addInterceptor(StethoInterceptor())
            .build()
        val requestBuilder: Request.Builder = Request.Builder()
        // The host can be overridden by the "wx.api.host" system property; otherwise the public
        // WeChat API host is used.
        requestBuilder.url(System.getProperty("wx.api.host", "https://api.weixin.qq.com") + "/sns/oauth2/access_token?appid=" + WXService.wxAppId + "&secret=" + WXService.secret + "&code=" + code + "&grant_type=authorization_code")
        val request: Request = requestBuilder.build()
        // The chain goes from code to access token, then to user profile, then to
        // AuthModel.wechatLogin; the network steps run on Schedulers.io through subscribeOn.
        wechatLoginDisposable = Observable.create<WXAccessTokenResponse> { emitter ->
            try {
                val response = client.newCall(request).execute()
                if (response.code == 200) {
                    val gson = Gson()
                    val wxTokenInfo = gson.fromJson<WXAccessTokenResponse>(
                        response.body!!.string(),
                        WXAccessTokenResponse::class.java
                    )
                    // A 200 reply without an openid is still treated as a failure and ends the
                    // chain through onError.
                    if (!TextUtils.isEmpty(wxTokenInfo.openid)) {
                        openId = wxTokenInfo.openid
                        emitter.onNext(wxTokenInfo)
                        emitter.onComplete()
                    } else {
                        emitter.onError(IllegalStateException())
                    }
                } else {
                    // The body is never read on this branch, so the response is closed explicitly.
                    response.close()
                    emitter.onError(IllegalStateException())
                }
            } catch (e: Exception) {
                viewDelegate.hideProgress()
                LogUtils.d(e.message)
                emitter.onError(Throwable(e))
            }
        }.flatMap {
            try {
                val requestBuilder: Request.Builder = Request.Builder()
                requestBuilder.url(System.getProperty("wx.api.host", "https://api.weixin.qq.com") + "/sns/userinfo?access_token=" + it.access_token + "&openid=" + it.openid)
                val newRequest: Request = requestBuilder.build()
                val response = client.newCall(newRequest).execute()
                if (response.code == 200) {
                    val gson = Gson()
                    val wxUserInfo = gson.fromJson<WxUserInfo>(
                        response.body?.string(),
                        WxUserInfo::class.java
                    )
                    // Stores the unionid from the profile; the same value also goes into the login
                    // request below.
                    unionId = wxUserInfo.unionid
                    Observable.just(wxUserInfo)
                } else {
                    response.close()
                    Observable.error<WxUserInfo>(Exception())
                }
            } catch (e: Exception) {
                viewDelegate.hideProgress()
                Observable.error<WxUserInfo>(e)
            }
        }.map {
            // Runs on the IO thread, because observeOn comes after map; the result is not used
            // here but comes back through wechatInfoLiveData.
            authModel.wechatLogin(
                WechatLoginRequest(
                    it.openid,
                    it.unionid,
                    "",
                    code ?: "",
                    it.nickname,
                    it.headimgurl,
                    SexTypeEnum.wechatFormat(it.sex),
                    it.country,
                    it.province,
                    it.city,
                    ""
                )
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { e ->
                viewDelegate.hideProgress()
                // Errors from any step end here, where progress is hidden and the message is only
                // logged, with no toast.
                LogUtils.d(e.message)
            })
    }

    override fun getDelegateClass(): Class<SignInDelegate> = SignInDelegate::class.java

    /**
     * Only an OK result from the bind-phone screen finishes sign-in; a cancelled bind leaves this
     * screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_BIND_PHONE -> {
                    finishActivity()
                }
            }
        }
    }

    /**
     * The delegate returns false when there is no code step to step back from, and only then does
     * back leave the screen.
     */
    override fun onBackPressed() {
        if (!viewDelegate.backToInputPhone()) {
            finishActivity()
        }
    }

    /**
     * This is the BaseActivity hook: click and key listeners are wired first, then the four
     * LiveData observers, then the last saved phone is prefilled.
     */
    override fun onCreate() {
        super.onCreate()
        setSwipeBackEnable(false)
        setupAgreement()
        setOnNextListener()
        setBackListener()
        setInputCodeListener()
        setSendAgainListener()
        setWeiXinLoginListener()
        setIpChangeListener()
        observeSendCodeLiveData()
        observeSignInLiveData()
        observeWechatLoginLiveData()
        observePropertyLiveData()
        viewDelegate.setLastLoginPhone(LocalStorage.getString("key_phone"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before handleNewIntent so that a login finishing from this intent already sees the
        // flag.
        isSaveState = intent.getBooleanExtra("isSaveState", false)
        handleNewIntent(intent)
    }

    /**
     * A running instance that is launched again receives the WeChat code here instead of through
     * onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNewIntent(intent)
    }

    override fun onDestroy() {
        wechatLoginDisposable?.dispose()
        super.onDestroy()
    }

    private fun setBackListener() {
        viewDelegate.setOnClickListener(
            {
                finishActivity()
            }, R.id.llClose
        )
        // This only steps back to the phone input; unlike llClose it never finishes the screen.
        viewDelegate.setOnClickListener(
            { viewDelegate.backToInputPhone() },
            com.norronor.amap.R.id.vBack
        )
    }

    private fun setInputCodeListener() {
        val inputViews = viewDelegate.codeInputs
        var index = 0
        inputViews.forEach { inputView ->
            inputView.addTextChangedListener(InputWatcher(index, this))
            // Copies index for this input so that each key listener keeps its own position.
            var current = index
            inputView.setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_DEL && FastClickHelper.isNotFastClick(20)) {
                    // On delete, focus moves to the previous box, or stays on the first box when
                    // this is box 0.
                    val inputView = if (current == 0) inputView else viewDelegate.codeInputs[current - 1]
                    viewDelegate.setNextCodeInputFocusable(inputView)
                }
                // Returning false lets the delete key still reach the EditText and remove its
                // text.
                false
            }
            index++
        }
    }

    private fun setIpChangeListener() {
        viewDelegate.ipChangeView.setOnTouchListener { _, event ->
            val clickTime = System.currentTimeMillis()
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A tap counts when it comes within 500 ms of the previous counted tap or
                    // starts a new series; for example, taps 1 to 7 raise the count to 8, and the
                    // eighth quick tap sees 8 > 7 and switches.
                    if (clickTime - lastClickTime < 500 || fastClickCount == 1) {
                        lastClickTime = clickTime
                        // switches the server host after more than eight quick taps
                        if (fastClickCount++ > 7) {
                            fastClickCount = 1
                            // Flips the shared default-host flag, and rebuildConfig then applies
                            // AppModel.HOST, which the snackbar shows.
                            AppModel.IP_DEFAULT_STATE = !AppModel.IP_DEFAULT_STATE
                            authModel.rebuildConfig()
                            viewDelegate.setDebugTitle()
                            viewDelegate.showSnackbar(getString(R.string.sign_in_ip_change_tips, AppModel.HOST))
                            isSaveState = false
                            AppConstants.isNeedExitProcess = false
                            // Posts a Message with arg1 set to 101 to EventBus subscribers.
                            EventBus.getDefault().post(
                                Message.obtain().apply {
                                    arg1 = 101
                                }
                            )
                        }
                    } else {
                        // A slow tap resets the count but leaves lastClickTime as it was, so the
                        // next tap starts a new series.
                        fastClickCount = 1
                    }
                }
            }
            // Consumes every touch on this view, so it never reaches other handlers.
            true
        }
    }

    private fun setOnNextListener() {
        viewDelegate.setOnClickListener(
            {
                val phone = viewDelegate.getPhoneNumber()
                // Anything other than 11 digits is ignored silently, with no message shown.
                if (phone.length != 11) return@setOnClickListener
                if (!viewDelegate.hasApproveAgreement()) {
                    ToastHelper.showToast(this, getString(R.string.sign_in_agree_tip))
                    return@setOnClickListener
                }
                viewDelegate.showProgress(null)
                authModel.sendCode(phone)
            }, R.id.btnNext
        )
    }

    private fun setSendAgainListener() {
        viewDelegate.setOnClickListener(
            {
                viewDelegate.showProgress(null)
                // Resends to the number currently in the field, without the length or agreement
                // checks that btnNext applies.
                authModel.sendCode(viewDelegate.getPhoneNumber())
            }, R.id.tvSendAgain
        )
    }

    private fun setWeiXinLoginListener() {
        viewDelegate.setOnClickListener(
            {
                if (!viewDelegate.hasApproveAgreement()) {
                    ToastHelper.showToast(this, getString(R.string.sign_in_agree_tip))
                    return@setOnClickListener
                }
                // The WeChat result comes back later as an intent with "key_code", which onCreate
                // or onNewIntent hands to handleNewIntent.
                WXService.wxLogin(this)
            }, R.id.ivWeiXin
        )
    }

    private fun setupAgreement() {
        val userText = getString(R.string.sign_in_agree_part2)
        val privacyText = getString(R.string.sign_in_agree_part4)
        val content = getString(R.string.sign_in_agree_serve, userText, privacyText)
        val ss = SpannableStringBuilder(content)
        // Both parts must appear in the formatted text, because these indexes are used as span
        // bounds.
        val startIndex = content.indexOf(privacyText)
        val startIndex2 = content.indexOf(userText)
        ss.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.startUrl(
                        this@SignInActivity,
                        getString(R.string.user_setting_privacy_agreement),
                        Constants.getPrivacyUrlByCountry(this@SignInActivity)
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(this@SignInActivity, com.norronor.amap.R.color.text_agreement_color)
                    ds.isUnderlineText = false
                }
            }, startIndex, startIndex + privacyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        ss.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    viewDelegate.showProgress(null)
                    // The agreement text is fetched as a server property and shown by
                    // observePropertyLiveData under the "app-user-service-agreement" key.
                    commonModel.getProperty("app-user-service-agreement")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(this@SignInActivity, com.norronor.amap.R.color.text_agreement_color)
                    ds.isUnderlineText = false
                }
            }, startIndex2, startIndex2 + userText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the ClickableSpans would get no clicks, and the transparent
        // highlight hides the tap flash.
        viewDelegate.viewBinding.layoutInputPhone.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        viewDelegate.viewBinding.layoutInputPhone.tvAgreement.highlightColor =
            ContextCompat.getColor(this, android.R.color.transparent)
        viewDelegate.viewBinding.layoutInputPhone.tvAgreement.text = ss
    }

    /**
     * Attached to each code box with that box's fixed position; it copies typed digits forward and
     * triggers sign-in once the last box is filled.
     */
    private class InputWatcher(private var index: Int, val activity: SignInActivity) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Deletions that leave the box empty do nothing here; moving back is handled by the
            // key listener.
            if (s?.isEmpty() != false) return
            var tmpIndex = index
            for (item in s) {
                // Only characters '0' to '9' are used, and other characters in s are skipped.
                if (item.code in 48..57) {
                    // The position stops at 3; for example, a digit typed in box 0 moves focus to
                    // box 1, and setCodeInputData then gets index 1.
                    if (tmpIndex < 3) activity.viewDelegate.setNextCodeInputFocusable(
                        activity.viewDelegate.codeInputs[++tmpIndex]
                    )
                    activity.viewDelegate.setCodeInputData(tmpIndex, before, item.toString())
                }
            }
            if (activity.viewDelegate.isLastCodeInputs(tmpIndex)) {
                // Waits 400 ms on the main looper before reading the fields, then reads them again
                // so that the check uses their final contents.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        val phone = activity.viewDelegate.getPhoneNumber()
                        val code = activity.viewDelegate.getAllCodeInputsWithText()
                        // Sign-in is sent only with an 11-digit phone and exactly four code
                        // characters.
                        if (phone.length != 11 || code.length != 4) return@postDelayed
                        activity.viewDelegate.showProgress(null)
                        activity.authModel.signIn(phone, code)
                    }, 400
                )
            }
        }
    }

    companion object {
        /**
         * Passed to BindPhoneActivity and matched in onActivityResult.
         */
        const val REQUEST_CODE_BIND_PHONE = 0x0001

        @JvmStatic
        fun logout(context: Context) {
            // Used on logout to bring up this screen through IntentUtils.startSingleTaskActivity.
            IntentUtils.startSingleTaskActivity(context, SignInActivity::class.java)
        }

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SignInActivity::class.java))
        }

        @JvmStatic
        fun start(context: Context, isSaveState: Boolean) {
            val intent = Intent(context, SignInActivity::class.java)
            intent.putExtra("isSaveState", isSaveState)
            context.startActivity(intent)
        }
    }
}
