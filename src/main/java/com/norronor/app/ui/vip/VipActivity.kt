/*
 * Drives the membership purchase screen: it loads the user's profile, then the price list, and
 * passes each result to VipDelegate for display. Every request goes through AuthModel or
 * CommonModel, and the result comes back through a LiveData observer registered in onCreate.
 * Profile loading is chained: a successful profile triggers the price request, and a failed step
 * shows an error view with a retry. After payment, the shared PayStatusLiveData triggers a
 * user-info refresh. When that refresh succeeds, the success screen opens and this one closes. The
 * agreement links fetch a property by key, and one observer opens the matching rich-text page.
 */
package com.norronor.app.ui.vip

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.peugeotmotor.app.R
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.model.CommonModel
import com.norronor.app.base.service.PayStatus
import com.norronor.app.base.service.PayStatusLiveData
import com.norronor.app.base.service.WXService
import com.norronor.app.base.webview.WebViewActivity
import com.norronor.app.model.AuthModel
import com.norronor.app.model.enums.PayTypeEnum
import com.norronor.app.ui.tab.dialog.DevelopWaitingDialog
import com.norronor.app.ui.vip.success.VipBuySuccessActivity
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.widget.ToastHelper

class VipActivity : BaseActivity<VipDelegate>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, VipActivity::class.java))
        }
    }

    /**
     * Created lazily through ViewModelProviders with this activity as owner, on its first use
     * inside onCreate.
     */
    private val authModel: AuthModel by lazy {
        ViewModelProviders.of(this, AuthModel::class.java)
    }

    private val commonModel: CommonModel by lazy {
        ViewModelProviders.of(this, CommonModel::class.java)
    }

    override fun getDelegateClass(): Class<VipDelegate> {
        return VipDelegate::class.java
    }

    /**
     * queryInfo sends the first request before any observer is attached, so results arrive only
     * through the observers and never as return values.
     */
    override fun onCreate() {
        super.onCreate()
        queryInfo()
        observeAgreement()
        observePersonalInfoLiveData()
        observePriceListLiveData()
        observePrePayLiveData()
        observePayStatusLiveData()
        observeMerchantInfoLiveData()
        setBackListener()
        setBuyVipListener()
        setAgreeListeners()
    }

    private fun observeAgreement() {
        // A single observer serves both agreement keys, and the key echoed in the response picks
        // the page title. Progress is always hidden first, a key that matches neither branch is
        // ignored, and a null value opens an empty page.
        commonModel.propertyLiveData.observe(this, Observer { res ->
            viewDelegate.hideProgress()
            if (res.isSuccess) {
                val content = res.data?.propertyValue ?: ""
                when (res.data?.propertyKey) {
                    "membership_service_agreement" -> {
                        WebViewActivity.startRichData(this, getString(R.string.vip_vip_serve_agree), content)
                    }
                    "vip_rule_explanation" -> {
                        WebViewActivity.startRichData(this, getString(R.string.vip_rule_desc), content)
                    }
                }
            } else {
                ToastHelper.showToast(this, res.msg)
            }
        })
    }

    private fun observePriceListLiveData() {
        // The retry here repeats only the price request, because the profile has already loaded by
        // the time prices are requested.
        observe(authModel.priceListLiveData, Observer { result ->
            if (result.isSuccess) {
                viewDelegate.hideLoadView()
                viewDelegate.setPriceList(result.data?.toMutableList())
            } else {
                viewDelegate.showLoadError(result.msg, View.OnClickListener {
                    viewDelegate.showLoadView()
                    authModel.priceList()
                })
            }
        })
    }

    private fun observeMerchantInfoLiveData() {
        // userInfo is requested only from the payment-status observer, so a success here confirms
        // the purchase. The activity is finished so that Back from the success screen does not
        // return to the purchase page.
        observe(authModel.userInfoLiveData, Observer { res ->
            viewDelegate.hideProgress()
            if (res.isSuccess) {
                VipBuySuccessActivity.start(this)
                finish()
            } else {
                viewDelegate.showToast(res.msg)
            }
        })
    }

    private fun observePayStatusLiveData() {
        // PayStatusLiveData is a shared object rather than a per-activity model. Success and OnWay
        // are both treated as paid: they show a confirming progress dialog and refresh user info.
        observe(PayStatusLiveData, Observer {
            when (it) {
                PayStatus.Success, PayStatus.OnWay -> {
                    viewDelegate.showProgress(getString(R.string.vip_buy_success_confirm))
                    authModel.userInfo()
                }
                PayStatus.Failure, PayStatus.NetworkError -> {
                }
                PayStatus.Canceled -> {
                }
            }
        })
    }

    private fun observePrePayLiveData() {
        // payType picks the payment channel at the moment the prepay result arrives. On success,
        // data is assumed non-null, and the !! throws if it is missing.
        observe(authModel.prePayLiveData, Observer {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                when (payType) {
                    PayTypeEnum.Wx -> {
                        val params = it.data!!
                        WXService.pay(
                            this,
                            params.prepayId,
                            params.packageValue,
                            params.nonceStr,
                            params.timeStamp,
                            params.sign
                        )
                    }
                    PayTypeEnum.Alipay -> {
                    }
                }
            } else {
                viewDelegate.showToast(it.msg)
            }
        })
    }

    private fun observePersonalInfoLiveData() {
        // The price list is requested only after the profile succeeds. The retry runs the whole
        // queryInfo chain again.
        observe(authModel.personInfoLiveData, Observer {
            if (it.isSuccess) {
                viewDelegate.setPersonInfo(it.data!!)
                authModel.priceList()
            } else {
                viewDelegate.showLoadError(it.msg, View.OnClickListener {
                    queryInfo()
                })
            }
        })
    }

    /**
     * Public and mutable, defaulting to Wx. It is read only when a prepay result is delivered.
     */
    var payType = PayTypeEnum.Wx

    private fun setBuyVipListener() {
        viewDelegate.setOnClickListener(View.OnClickListener {
            // The pay button shows the waiting dialog and does not request a prepay.
            DevelopWaitingDialog.show(this)
        }, R.id.btnPay)
    }

    private fun setAgreeListeners() {

        // Each link shows a progress dialog with no message and requests a property. The key
        // string must match a branch in observeAgreement, or the dialog just closes.
        viewDelegate.setOnClickListener(View.OnClickListener {
            viewDelegate.showProgress(null)
            commonModel.getProperty("membership_service_agreement")
        }, R.id.tvService)

        viewDelegate.setOnClickListener(View.OnClickListener {
            viewDelegate.showProgress(null)
            commonModel.getProperty("vip_rule_explanation")
        }, com.norronor.amap.R.id.v_right)
    }

    private fun setBackListener() {
        viewDelegate.setOnClickListener(View.OnClickListener {
            finish()
        }, com.norronor.amap.R.id.vBack)
    }

    private fun queryInfo() {
        // Shows the back button on the load view so the user can still leave while loading or
        // after an error.
        viewDelegate.loadHelper.showNavBack()
        viewDelegate.showLoadView()
        authModel.personCenterInfo()
    }
}
