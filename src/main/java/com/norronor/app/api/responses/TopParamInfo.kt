/*
 * Nullable code and topSort pair that extends BaseRequest.
 */
package com.norronor.app.api.responses

import com.norronor.app.base.api.BaseRequest

data class TopParamInfo(
    val code: String?,
    val topSort: Int?
):BaseRequest()
