package com.norronor.app.util

import android.app.Activity
import android.content.Intent
import com.norronor.app.base.common.AppConstants

/**
 * Guards screens and actions that need a signed-in user.
 */
object ActivityHelper {
    /** The sign-in screen, started by name. */
    private const val SIGN_IN_ACTIVITY = "com.norronor.app.ui.user.login.SignInActivity"

    /**
     * True when the user is signed in, so the caller goes on; otherwise opens the sign-in screen
     * and returns false.
     */
    @JvmStatic
    fun startActivityByLoggedIn(activity: Activity): Boolean {
        if (AppConstants.isLoggedIn) {
            return true
        }
        activity.startActivity(Intent().setClassName(activity, SIGN_IN_ACTIVITY))
        return false
    }
}
