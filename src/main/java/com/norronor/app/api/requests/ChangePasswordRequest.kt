/*
 * Payload holding the originPas and newPas strings, extending BaseRequest.
 */
package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

data class ChangePasswordRequest(
    val originPas: String,
    val newPas: String
):BaseRequest()
