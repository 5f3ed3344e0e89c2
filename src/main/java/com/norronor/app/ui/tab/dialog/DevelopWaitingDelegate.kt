/*
 * Gives the no-title-bar delegate base the develop_waiting_dialog layout and exposes its binding.
 * The binding is created lazily with a reflective bind on the first child of content and cached in
 * viewBindingObj. It adds no behavior of its own.
 */
package com.norronor.app.ui.tab.dialog

import android.view.View

import com.peugeotmotor.app.R
import com.selneren.app.databinding.DevelopWaitingDialogBinding
import com.norronor.app.base.framework.NoTitleBarDelegate

class DevelopWaitingDelegate: NoTitleBarDelegate() {
    // Reuses the cached binding, otherwise binds the first child of the content view
    val viewBinding : DevelopWaitingDialogBinding by lazy {
        viewBindingObj as DevelopWaitingDialogBinding? ?: (DevelopWaitingDialogBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as DevelopWaitingDialogBinding).apply {
            viewBindingObj = this
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.develop_waiting_dialog
    }


}
