package com.norronor.app.ui.user.login

import android.content.Intent
import android.net.Uri
import com.peugeotmotor.app.R
import lib.permission.core.PermissionCallback
import library.common.framework.ui.widget.ToastHelper

/**
 * Once the call permission is granted, calls the customer-service number the dialog shows and
 * closes the dialog; when it is refused, says so and leaves the dialog open.
 */
class CallPhoneCallback(private val dialog: TelCustomerDialog) : PermissionCallback() {

    override fun onPermissionsAccess(requestCode: Int) {
        val context = dialog.activity ?: return
        val phone = dialog.phone
        if (phone.isNullOrEmpty()) return
        context.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone")))
        dialog.dismissAllowingStateLoss()
    }

    override fun onPermissionsDismiss(requestCode: Int, permissions: MutableList<String>?) {
        val context = dialog.activity ?: return
        ToastHelper.showToast(context, context.getString(R.string.permission_call_phone_denied))
    }
}
