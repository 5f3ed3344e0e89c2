package library.common.framework.logic.permissions

import androidx.fragment.app.Fragment
import com.peugeotmotor.app.R
import lib.permission.core.PermissionCallback
import lib.permission.core.PermissionRequest
import lib.permission.core.alert.PermissionRationale

/**
 * Asks, on behalf of a fragment, for permissions that are not yet granted; title names what they
 * are for and is shown, with a short explanation, before the system asks. The callback hears
 * whether all were granted.
 */
class MPermissions(private val fragment: Fragment) {

    fun request(title: String?, permissions: Array<String>, callback: PermissionCallback) {
        val request = PermissionRequest()
        request.permissions = permissions
        request.callback = callback
        callback.setEasyPermission(request)
        if (title != null) {
            request.rationale = PermissionRationale(
                title, fragment.getString(R.string.permission_rationale_message)
            )
        }
        request.request()
    }
}
