/*
 * Binds the customer-call dialog layout and exposes two setters that write a title and a phone
 * string into its text views, with null clearing them.
 */
package com.norronor.app.ui.user.login

import android.view.View

import com.peugeotmotor.app.R
import com.selneren.app.databinding.SignInDialogTelCustomerBinding
import com.norronor.app.base.framework.NoTitleBarDelegate

import library.common.framework.ui.activity.view.AppDelegate

class TelCustomerDelegate : NoTitleBarDelegate() {

    // 优先使用已缓存的 binding，否则通过反射 bind 内容视图
    private val viewBinding: SignInDialogTelCustomerBinding by lazy {
        val delegate: AppDelegate = this
        var viewBindingObj = delegate.viewBindingObj as SignInDialogTelCustomerBinding?
        if (viewBindingObj == null) {
            // Used only when viewBindingObj is still null; the result is cached there, so the
            // reflective bind runs at most once while that cache is kept.
            viewBindingObj = SignInDialogTelCustomerBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, delegate.content.getChildAt(0)) as SignInDialogTelCustomerBinding
            delegate.viewBindingObj = viewBindingObj
        }
        viewBindingObj
    }

    override fun getContentLayoutId(): Int = R.layout.sign_in_dialog_tel_customer

    fun setTitle(title: String?) {
        viewBinding.e.text = title
    }

    fun setCustomerPhone(customerPhone: String?) {
        viewBinding.d.text = customerPhone
    }

}
