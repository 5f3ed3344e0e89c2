package com.norronor.app.ui.serve.distributor.dialog.result

import com.norronor.app.base.framework.NoTitleBarDelegate
import com.peugeotmotor.app.R

/** The "booking sent" notice with its OK. */
class SubscribeResultDelegate : NoTitleBarDelegate() {
    override fun getContentLayoutId(): Int = R.layout.subscribe_result_dialog
}
