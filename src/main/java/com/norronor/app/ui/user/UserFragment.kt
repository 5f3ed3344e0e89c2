/*
 * Drives the user-center screen by wiring clicks on the delegate's views to navigation and keeping
 * the header filled with the signed-in user's profile. Profile data flows from
 * AuthModel.personCenterInfo into personInfoLiveData, whose observer caches the after-sales
 * location and hands the result to the delegate. The profile is re-requested on resume, on
 * follow-state changes and on a 102 response. Agreement text is fetched on demand through
 * CommonModel.getProperty, and its observer turns the returned key into a page title before
 * opening a rich-text web view. Observers and listeners are set up in onCreate before registering
 * with EventBus, which onDestroy undoes.
 */
package com.norronor.app.ui.user

import android.os.Message
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.peugeotmotor.app.R
import com.norronor.app.base.common.AppConstants
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.framework.BaseFragment
import com.norronor.app.base.model.CommonModel
import com.norronor.app.base.service.WXService
import com.norronor.app.base.webview.WebViewActivity
import com.norronor.app.common.Constants
import com.norronor.app.model.AuthModel
import com.norronor.app.model.enums.ActionTabEnum
import com.norronor.app.model.enums.AttentionStateEnum
import com.norronor.app.model.observable.FollowStateChangeLiveData
import com.norronor.app.ui.message.MessageCenterActivity
import com.norronor.app.ui.serve.rescue.record.RescueRecordActivity
import com.norronor.app.ui.tab.dialog.DevelopWaitingDialog
import com.norronor.app.ui.user.action.MyActionActivity
import com.norronor.app.ui.user.attention.AttentionActivity
import com.norronor.app.ui.user.calendar.CalendarActivity
import com.norronor.app.ui.user.car.CarListActivity
import com.norronor.app.ui.user.charts.ChartsActivity
import com.norronor.app.ui.user.collect.MyCollectActivity
import com.norronor.app.ui.user.login.SignInActivity
import com.norronor.app.ui.user.page.PersonPageActivity
import com.norronor.app.ui.user.setting.SettingActivity
import com.norronor.app.ui.user.setting.aboutus.AboutUsActivity
import com.norronor.app.ui.user.setting.feedback.FeedbackActivity
import com.norronor.app.ui.vip.VipActivity
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.widget.ToastHelper
import org.greenrobot.eventbus.EventBus

/**
 * "我的"
 */
class UserFragment : BaseFragment<UserDelegate>() {

    companion object {

        /**
         * 创建实例
         */
        fun newInstance(): UserFragment {
            return UserFragment()
        }
    }

    /**
     * Both models are created lazily on first access and scoped to this fragment. onCreate touches
     * them first through the observers, so later calls reuse the same instances and their
     * LiveData.
     */
    private val authModel: AuthModel by lazy { ViewModelProviders.of(this, AuthModel::class.java) }
    private val commonModel: CommonModel by lazy { ViewModelProviders.of(this, CommonModel::class.java) }

    /**
     * Holds the last after-sales location from a successful profile result. It stays null until
     * one arrives and is not cleared on failure, so a click on llSalesNetwork may pass null or an
     * older value to goThirdApp.
     */
    private var afterSaleServiceLocation: String? = null

    override fun getDelegateClass(): Class<UserDelegate> =
        UserDelegate::class.java

    /**
     * Listeners and observers are attached before the fragment registers with EventBus. That
     * registration is matched by the unregister in onDestroy, so the bus does not keep a reference
     * to a destroyed fragment.
     */
    override fun onCreate() {
        super.onCreate()
        setListeners()
        setAgreementListener()
        observePersonInfoLiveData()
        observePropertyLiveData()
        observeFollowSwitch()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the profile each time the screen resumes while logged in, so edits made on
        // other screens show on return. When logged out no request is made, and the header keeps
        // whatever the delegate last showed.
        if (AppConstants.isLoggedIn) {

            //查询用户信息
            queryPersonInfo()
        }
    }

    /**
     * 设置未读消息数量
     */
    fun setUnReadMessageCount(count: Int) {
        viewDelegate.setUnReadMessageCount(count)
    }

    /**
     * Dispatches on arg1 of the response message, and a null message or any other code is ignored.
     * 401 clears the session in AuthModel before SignInActivity.logout, 102 reloads the profile,
     * and 100 opens sign-in with its flag set to true.
     */
    override fun onResponse(message: Message?) {
        when (message?.arg1) {
            "401".toInt() -> {
                authModel.logout()
                SignInActivity.logout(requireActivity())
            }
            102 -> {
                queryPersonInfo()
            }
            100 -> {
                SignInActivity.start(requireActivity(), true)
            }
        }
    }

    private fun observeFollowSwitch() {
        // Any change posted to FollowStateChangeLiveData triggers a full profile reload, so the
        // header is re-read from the server rather than patched locally.
        observe(FollowStateChangeLiveData) {
            queryPersonInfo()
        }
    }

    /**
     * 观察用户信息拉取结果
     */
    private fun observePersonInfoLiveData() {
        // Failed results are dropped silently, leaving the previous profile and
        // afterSaleServiceLocation in place.
        observe(authModel.personInfoLiveData) { result ->
            if (result.isSuccess) {
                afterSaleServiceLocation = result.data?.afterSaleServiceLocation
                viewDelegate.setPersonInfo(result.data)
            }
        }
    }

    private fun observePropertyLiveData() {
        observe(commonModel.propertyLiveData) { result ->
            viewDelegate.hideProgress()
            if (result.isSuccess) {
                val value = result.data?.propertyValue ?: ""
                // The returned key picks the page title. For example, a result with key
                // app-about-us opens the web view titled user_about_us. A key outside the three
                // listed gives a null title, and nothing is opened.
                val title = when (result.data?.propertyKey) {
                    "app-user-service-agreement" -> getString(R.string.user_setting_serve_agree)
                    "app-about-us" -> getString(R.string.user_about_us)
                    "app-privacy-agreement" -> getString(R.string.user_setting_privacy_agreement)
                    else -> null
                }
                if (title != null) {
                    WebViewActivity.startRichData(requireActivity(), title, value)
                }
            } else {
                // On failure the server's msg is shown as a toast and no page opens.
                ToastHelper.showToast(requireActivity(), result.msg)
            }
        }
    }

    /**
     * 点击事件
     */
    private fun setListeners() {
        // 点击登录
        viewDelegate.setOnClickListener({
            // Tapping the name opens sign-in only for a logged-out user; when logged in, the tap
            // does nothing.
            if (AppConstants.isLoggedIn.not()) {
                SignInActivity.start(requireActivity())
            }
        }, com.norronor.amap.R.id.tvName)

        // 设置中心
        viewDelegate.setOnClickListener({
            SettingActivity.start(requireActivity())
        }, R.id.ivSetting)

        // 跳转个人资料
        viewDelegate.setOnClickListener({
            PersonPageActivity.start(requireActivity())
        }, R.id.clHeader)

        // 路线求助
        viewDelegate.setOnClickListener({
            RescueRecordActivity.start(requireActivity())
        }, R.id.tvRouteHelp)

        // 我的战绩
        viewDelegate.setOnClickListener({
            ChartsActivity.start(requireActivity())
        }, R.id.tvMyRank)

        // 每日签到
        viewDelegate.setOnClickListener({
            CalendarActivity.start(requireActivity())
        }, R.id.tvDailySign)

        // 我的路书
        viewDelegate.setOnClickListener({
            // Shows DevelopWaitingDialog instead of opening a screen.
            DevelopWaitingDialog.show(requireActivity())
        }, R.id.llRoadBook)

        // 我的关注
        viewDelegate.setOnClickListener({
            // Attention and fans share AttentionActivity, and the enum value picks which list it
            // shows.
            AttentionActivity.start(requireActivity(), AttentionStateEnum.MyConcern)
        }, R.id.llAttention)

        // 我的粉丝
        viewDelegate.setOnClickListener({
            AttentionActivity.start(requireActivity(), AttentionStateEnum.FollowMe)
        }, R.id.llFans)

        // 我的车辆
        viewDelegate.setOnClickListener({
            CarListActivity.start(requireActivity())
        }, R.id.tvMyVehicle)

        // 我的活动
        viewDelegate.setOnClickListener({
            MyActionActivity.start(requireActivity(), ActionTabEnum.MyJoinAction)
        }, R.id.tvMyAction)

        // 我的收藏
        viewDelegate.setOnClickListener({
            MyCollectActivity.start(requireActivity())
        }, R.id.llCollect)

        // 购买会员
        viewDelegate.setOnClickListener({
            VipActivity.start(requireActivity())
        }, R.id.ivBuyVip)

        // 信息收集
        viewDelegate.setOnClickListener({
            FeedbackActivity.start(requireActivity())
        }, R.id.llInformationCollect)

        // 关于我们
        viewDelegate.setOnClickListener({
            AboutUsActivity.start(requireActivity())
        }, R.id.llAboutUs)

        // 消息中心
        viewDelegate.setOnClickListener({
            MessageCenterActivity.start(requireActivity())
        }, R.id.ivMessage)

        // 售后网络
        viewDelegate.setOnClickListener({
            // Reads the field at click time, so it uses whatever the latest successful profile
            // supplied.
            goThirdApp(afterSaleServiceLocation)
        }, R.id.llSalesNetwork)

        // 帮助中心
        viewDelegate.setOnClickListener({
            WebViewActivity.startUrl(requireActivity(), getString(R.string.user_help_center), Constants.getHelpCenterUrl())
        }, R.id.llHelpCenter)
    }

    /**
     * 查询自己的信息
     */
    private fun queryPersonInfo() {
        authModel.personCenterInfo()
    }

    private fun setAgreementListener() {
        viewDelegate.setOnClickListener({
            // Progress stays visible until the propertyLiveData observer calls hideProgress.
            viewDelegate.showProgress(null)
            // Chooses the property key from the clicked view's id and sends it to getProperty. The
            // response comes back through observePropertyLiveData, which maps the same key back to
            // a title.
            val property = if (it.id == R.id.llServeAgree) {
                "app-user-service-agreement"
            } else {
                "app-about-us"
            }
            commonModel.getProperty(property)

        }, R.id.llServeAgree)
        //隐私协议
        viewDelegate.setOnClickListener({
            val title = getString(R.string.user_setting_privacy_agreement)
            // Unlike the service agreement, privacy text is loaded as a URL that
            // Constants.getPrivacyUrlByCountry picks for the current activity.
            WebViewActivity.startUrl(requireActivity(), title, Constants.getPrivacyUrlByCountry(requireActivity()))
        }, R.id.llPrivacyAgreement)
    }


    private fun goThirdApp(page: String?) {
        // Asks for confirmation before leaving the app, and nothing is launched on cancel.
        ConfirmDialog
                .show(requireActivity())
                .setMessage(getString(com.norronor.amap.R.string.web_view_message))
                .setCancelText(getString(com.norronor.amap.R.string.common_cancel))
                .setConfirmText(getString(com.norronor.amap.R.string.common_allow))
                .setFakeBoldCancel(true)
                .setFakeBoldConfirm(true)
                .setConfirmBackground(com.norronor.amap.R.drawable.common_orange_corner_20_bg)
                .setListener(object : ConfirmDialog.DialogListener {
                    override fun onCancel(dialog: DialogFragment) {
                        // dismissAllowingStateLoss lets the dialog close even after the activity
                        // has saved its state, where a plain dismiss would throw.
                        dialog.dismissAllowingStateLoss()
                    }

                    override fun onConfirm(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()
                        // The page passed to goThirdApp, possibly null, goes unchanged to
                        // WXService.toWxMiniProgram.
                        WXService.toWxMiniProgram(requireActivity(), page)
                    }
                })
    }
}
