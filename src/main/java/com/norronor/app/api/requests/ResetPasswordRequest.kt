/*
 * Payload of phone, code and newPass strings for a password reset.
 */
package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

data class ResetPasswordRequest(
    val phone: String,
    val code: String,
    val newPass: String
):BaseRequest()
