/*
 * Builds the view for the VIP purchase success screen: it supplies the layout and the back icon,
 * and setVipInfo writes the nickname and the VIP start-to-end period into the bound views.
 */
package com.norronor.app.ui.vip.success

import android.view.View
import com.peugeotmotor.app.R
import com.selneren.app.databinding.VipBuySuccessActivityBinding
import com.norronor.app.api.responses.PersonalCenterInfo
import com.norronor.app.base.framework.CommonTitleBarDelegate
import java.text.SimpleDateFormat

class VipBuySuccessDelegate : CommonTitleBarDelegate() {
  // Reuses the cached binding, otherwise binds the inflated content view and caches it.
  private val viewBinding: VipBuySuccessActivityBinding by lazy {
    var binding = viewBindingObj as VipBuySuccessActivityBinding?
    if (binding == null) {
      binding = VipBuySuccessActivityBinding::class.java.getMethod("bind", View::class.java)
          .invoke(null, content.getChildAt(0)) as VipBuySuccessActivityBinding
      viewBindingObj = binding
    }
    binding
  }

  override fun getContentLayoutId(): Int {
    return R.layout.vip_buy_success_activity
  }

  override fun initWidget() {
    super.initWidget()
    setLeftDrawable(R.drawable.vip_nav_back)
  }

  fun setVipInfo(personalInfo: PersonalCenterInfo) {
    viewBinding.c.setText(personalInfo.nickName)
    // Stored dates arrive as yyyy-MM-dd and are shown as yyyy.MM.dd, so dashes become dots.
    // SimpleDateFormat here uses the default locale and time zone.
    val showFormat = SimpleDateFormat("yyyy.MM.dd")
    val originFormat = SimpleDateFormat("yyyy-MM-dd")

    // Both dates are parsed and then reformatted into the two arguments of the vip_period string.
    // A value that doesn't match yyyy-MM-dd makes parse throw ParseException.
    viewBinding.d.setText(getString(R.string.vip_period, showFormat.format(
        originFormat.parse(personalInfo.vip!!.startTime)),
        showFormat.format(originFormat.parse(personalInfo.vip!!.endTime))))
  }
}
