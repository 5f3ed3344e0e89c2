/*
 * Cancel-apply payload: a reason text and a code, as a BaseRequest.
 */
package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

data class CancelApplyRequest(
    val reason: String,
    val code: String
):BaseRequest()
