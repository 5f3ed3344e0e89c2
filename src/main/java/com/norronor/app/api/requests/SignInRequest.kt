/*
 * Sign-in payload pairing a phone string with a code string.
 */
package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

data class SignInRequest(
    val phone: String,
    val code: String
):BaseRequest()
