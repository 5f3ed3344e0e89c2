/*
 * Drives the account-and-safety screen, with its delegate rendering the rows. onCreate registers
 * an observer that forwards successful security-info results from SecurityModel to the delegate,
 * observes the ID-card and driver authentication LiveData to re-run the query, attaches click
 * handlers that open related settings screens, and then issues the first query.
 */
package com.norronor.app.ui.user.setting.account

import android.content.Context
import android.content.Intent

import com.peugeotmotor.app.R
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.SecurityModel
import com.norronor.app.model.observable.DriverAuthLiveData
import com.norronor.app.model.observable.IdCardAuthLiveData
import com.norronor.app.ui.user.setting.account.ocr.DriverOcrActivity
import com.norronor.app.ui.user.setting.account.ocr.IDCardOcrActivity
import com.norronor.app.ui.user.setting.changephone.ChangePhoneActivity
import com.norronor.app.ui.user.setting.delete.AccountDeleteActivity
import com.norronor.app.ui.user.setting.forget.PasswordUpdateActivity

import library.common.framework.logic.ViewModelProviders

class AccountSafetyActivity : BaseActivity<AccountSafetyDelegate>() {

    /**
     * Lazy, so the model is created on first use inside onCreate, once the activity exists.
     */
    private val securityModel: SecurityModel by lazy {
        ViewModelProviders.of(this, SecurityModel::class.java) as SecurityModel
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            Intent(context, AccountSafetyActivity::class.java).let {
                context.startActivity(it)
            }
        }
    }

    override fun getDelegateClass(): Class<AccountSafetyDelegate> = AccountSafetyDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        observeLiveData()
        observeAuthLiveData()
        setListeners()
        query()
    }

    private fun observeAuthLiveData() {
        // Any emission from either auth source re-fetches security info so the auth labels follow
        // the new status.
        observe(IdCardAuthLiveData) {
            query()
        }
        observe(DriverAuthLiveData) {
            query()
        }
    }

    private fun observeLiveData() {
        observe(securityModel.accountSecurityInfoLiveData) {
            // Failed results are dropped, so the rows keep whatever was last shown.
            if (it.isSuccess) {
                viewDelegate.setAccountSecurityInfo(it.data)
            }
        }
    }

    private fun query() {
        securityModel.securityInfo()
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({
            ChangePhoneActivity.start(this)
        }, R.id.llChangePhone)

        viewDelegate.setOnClickListener({
            PasswordUpdateActivity.start(this)
        }, R.id.llPassword)

        viewDelegate.setOnClickListener({
            // Passes the realAuth flag of the latest loaded result; if nothing has loaded yet, or
            // its data is null, false is passed.
            IDCardOcrActivity.start(this, securityModel.accountSecurityInfoLiveData.value?.data?.realAuth
                    ?: false)
        }, R.id.llUserAuthen)

        viewDelegate.setOnClickListener({
            // Same fallback as the ID-card row, using the driverLicense flag.
            DriverOcrActivity.start(this, securityModel.accountSecurityInfoLiveData.value?.data?.driverLicense
                    ?: false)
        }, R.id.llDriverAuthen)

        viewDelegate.setOnClickListener({
            AccountDeleteActivity.start(this)
        }, R.id.rlAccountDelete)
    }
}
