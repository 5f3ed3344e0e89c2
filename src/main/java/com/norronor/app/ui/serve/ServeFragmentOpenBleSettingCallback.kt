/*
 * Permission callback for ServeFragment that acts once the permission is granted. When isOpenBle
 * is true it asks the system to turn on Bluetooth and waits for the result under
 * ServeFragment.REQUEST_ENABLE_BT; otherwise it shows the fragment's own Bluetooth dialog. A
 * dismissed request only goes to the base class.
 */
package com.norronor.app.ui.serve

import android.content.Intent
import lib.permission.core.PermissionCallback

//权限弹框监听
internal class ServeFragmentOpenBleSettingCallback(
    private val isOpenBle: Boolean,
    private val fragment: ServeFragment
) : PermissionCallback(){
    override fun onPermissionsAccess(requestCode: Int) {
        super.onPermissionsAccess(requestCode)
        if (isOpenBle) {
            // The flag is set before the request starts, so it is already true when the result
            // comes back.
            fragment.isCurrentFragmentActivityResult = true
            fragment.startActivityForResult(
                Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"),
                ServeFragment.REQUEST_ENABLE_BT
            )
        } else {
            fragment.showBluetoothDialog()
        }

    }

    override fun onPermissionsDismiss(requestCode: Int, permissions: MutableList<String>) {
        super.onPermissionsDismiss(requestCode, permissions)
    }

}
