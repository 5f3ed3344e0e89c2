/*
 * Carries a single url value as a BaseRequest subtype.
 */
package com.norronor.app.api.responses

import com.norronor.app.base.api.BaseRequest

data class DeviceAnalysisParamInfo(
    val url: String
) : BaseRequest()
