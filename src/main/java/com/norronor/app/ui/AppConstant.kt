package com.norronor.app.ui

import com.norronor.library_amap.common.OpenSdkConstants

/**
 * Keys under which the signed-in user's session is stored.
 */
object AppConstant {
    /** The session token, which AuthModel keeps in YMSharedPreferenceManager. */
    const val KEY_AUTH_TOKEN = OpenSdkConstants.KEY_APP_TOKEN

    /** The signed-in phone, which AuthModel keeps in LocalStorage. */
    const val KEY_PHONE = "key_phone"
}
