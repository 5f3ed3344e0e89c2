/*
 * Shows the screen after a VIP purchase. On creation it asks AuthModel for the person-center info
 * and shows a loading view while it waits. It then hands the result to VipBuySuccessDelegate,
 * which displays the VIP data or shows a toast with the error message. The back button finishes
 * the screen.
 */
package com.norronor.app.ui.vip.success

import android.content.Context
import android.content.Intent
import com.peugeotmotor.app.R
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.AuthModel
import library.common.framework.logic.ViewModelProviders

class VipBuySuccessActivity : BaseActivity<VipBuySuccessDelegate>() {
  private val authModel: AuthModel by lazy {
    ViewModelProviders.of(this, AuthModel::class.java)
  }

  override fun getDelegateClass(): Class<VipBuySuccessDelegate> {
    return VipBuySuccessDelegate::class.java
  }

  private fun observePersonalInfo() {
    observe(authModel.personInfoLiveData) { result ->
      viewDelegate.hideLoadView()
      if (result.isSuccess()) {
        viewDelegate.setVipInfo(result.getData()!!)
      } else {
        viewDelegate.showToast(result.getMsg())
      }
    }
  }

  private fun query() {
    viewDelegate.showLoadView()
    authModel.personCenterInfo()
  }

  private fun setBackListener() {
    viewDelegate.setOnClickListener({ finish() }, R.id.btnBack)
  }

  /**
   * The observer is registered before query runs, so the response that personCenterInfo posts
   * reaches it. The load view that query shows is hidden in both the success and the failure
   * branch.
   */
  override fun onCreate() {
    super.onCreate()
    observePersonalInfo()
    setBackListener()
    query()
  }

  companion object {
    @JvmStatic
    fun start(context: Context) {
      context.startActivity(Intent(context, VipBuySuccessActivity::class.java))
    }
  }
}
