/*
 * Renders the account-and-safety screen: it supplies the layout, lazily binds it, sets the title,
 * and fills the rows from a SecurityInfo pushed in by the activity whenever a successful query
 * result arrives.
 */
package com.norronor.app.ui.user.setting.account

import android.content.Intent

import com.peugeotmotor.app.R
import com.selneren.app.databinding.AccountSafetyActivityBinding
import com.norronor.app.api.responses.SecurityInfo
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.util.StringUtil

import library.common.framework.ui.activity.view.AppDelegate
import android.view.View

class AccountSafetyDelegate : CommonTitleBarDelegate() {

    // Binds lazily to the first child of the content view, reusing a cached binding if present
    val viewBinding: AccountSafetyActivityBinding by lazy {
        val delegate: AppDelegate = this
        var viewBindingObj = delegate.viewBindingObj as AccountSafetyActivityBinding?
        if (viewBindingObj == null) {
            // bind is static, hence the null receiver; the inflated layout must be the content's
            // first child.
            viewBindingObj = AccountSafetyActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, delegate.content.getChildAt(0)) as AccountSafetyActivityBinding
            delegate.viewBindingObj = viewBindingObj
        }
        viewBindingObj
    }

    override fun getContentLayoutId(): Int = R.layout.account_safety_activity

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(getString(R.string.user_setting_account_and_safety))
    }

    /**
     * A null info leaves every view as it was; otherwise each row is overwritten from the given
     * fields.
     */
    fun setAccountSecurityInfo(info: SecurityInfo?) {
        info?.let {
            viewBinding.tvNickName.text = info.nickName
            // The phone number is shown in the masked form returned by StringUtil.hideMobile
            // rather than in full.
            viewBinding.tvPhone.text = StringUtil.hideMobile(info.phone)
            viewBinding.tvWechatAccount.text = info.wechatAccount
            viewBinding.tvUserAuthen.text = if (info.realAuth) getString(R.string.user_setting_authenticationed) else getString(R.string.user_setting_unauthentication)
            // The label is enabled only when real-name authentication is done, and the driver row
            // below follows the same rule.
            viewBinding.tvUserAuthen.isEnabled = info.realAuth
            viewBinding.tvDriverAuthen.text = if (info.driverLicense) getString(R.string.user_setting_authenticationed) else getString(R.string.user_setting_unauthentication)
            viewBinding.tvDriverAuthen.isEnabled = info.driverLicense
            viewBinding.tvBindWechat.isEnabled = info.bindWechat
            // An unbound WeChat account uses user_setting_noauthentication, not the
            // unauthentication string used by the two auth rows.
            viewBinding.tvBindWechat.text = if (info.bindWechat) getString(R.string.user_setting_authenticationed) else getString(R.string.user_setting_noauthentication)
            // The WeChat account row is hidden entirely when no WeChat is bound.
            viewBinding.layoutWechatAccount.visibility = if (info.bindWechat) View.VISIBLE else View.GONE
        }
    }
}
