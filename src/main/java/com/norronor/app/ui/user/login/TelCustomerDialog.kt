/*
 * Shows a customer phone number and a title in a centred dialog built by the companion show, which
 * stores both in the arguments Bundle under "phone" and "title". onCreate reads them lazily,
 * passes them to TelCustomerDelegate and wires two clicks: R.id.btnTel requests CALL_PHONE through
 * MPermissions with a CallPhoneCallback, and R.id.vDismiss closes the dialog.
 */
package com.norronor.app.ui.user.login

import android.Manifest
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.fragment.app.FragmentManager

import com.peugeotmotor.app.R
import com.norronor.app.base.framework.BaseDialog

import library.common.framework.logic.permissions.MPermissions

class TelCustomerDialog : BaseDialog<TelCustomerDelegate>() {

    /**
     * Null when the dialog has no arguments or no "phone" key; the delegate then shows no number.
     */
    internal val phone: String? by lazy { arguments?.getString("phone") }
    private val title: String? by lazy { arguments?.getString("title") }

    override fun getDelegateClass(): Class<TelCustomerDelegate> = TelCustomerDelegate::class.java

    override fun onCreate() {
        super.onCreate()

        setPercent(0f, 0f, Gravity.CENTER)

        viewDelegate.setTitle(title)
        viewDelegate.setCustomerPhone(phone)

        setCallPhoneListener()

        setDismissListener()
    }


    private fun setCallPhoneListener() {
        viewDelegate.setOnClickListener(View.OnClickListener {
            MPermissions(this).request("拨打电话", arrayOf(Manifest.permission.CALL_PHONE), CallPhoneCallback(this))
        }, R.id.btnTel)
    }

    private fun setDismissListener() {
        // dismissAllowingStateLoss does not throw when the host's state has already been saved.
        viewDelegate.setOnClickListener(View.OnClickListener { dismissAllowingStateLoss() }, R.id.vDismiss)
    }

    companion object {
        fun show(fragmentManager: FragmentManager, phone: String?, title: String?) {
            val dialog = TelCustomerDialog()

            val bundle = Bundle()
            bundle.putString("phone", phone)
            bundle.putString("title", title)
            dialog.arguments = bundle

            // The fixed tag is the name the dialog is added under in the FragmentManager.
            dialog.show(fragmentManager, "TelCustomerDialog")
        }
    }
}
