/*
 * Payload of a single code string, extending BaseRequest.
 */
package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

data class CheckOriginMobileCodeRequest(
    val code: String
):BaseRequest()
