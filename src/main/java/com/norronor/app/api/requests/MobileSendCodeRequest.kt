/*
 * Payload holding only a phone string, extending BaseRequest.
 */
package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

data class MobileSendCodeRequest(
    val phone: String
):BaseRequest()
