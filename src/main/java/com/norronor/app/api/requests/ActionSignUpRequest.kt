/*
 * Sign-up payload of name, phone and code, extending BaseRequest.
 */
package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

data class ActionSignUpRequest(
    val name: String,
    val phone: String,
    val code: String
):BaseRequest()
