/*
 * Request body with a required dbId and an optional dbModel, extending BaseRequest.
 */
package com.norronor.app.api.responses

import com.norronor.app.base.api.BaseRequest

data class BindDeviceRequest(
    val dbId: String,
    val   	dbModel:  String?
):BaseRequest()
