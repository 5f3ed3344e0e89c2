/*
 * Payload pairing a phone string with a code, extending BaseRequest.
 */
package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

data class UpdatePhoneRequest(
    val phone: String,
    val code: String
):BaseRequest()
