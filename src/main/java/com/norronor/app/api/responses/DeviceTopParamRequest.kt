package com.norronor.app.api.responses

import com.norronor.app.base.api.BaseRequest

/** Pinned vehicle parameters, in the order of ParamListDialog's pinned list. */
data class DeviceTopParamRequest(
    val items: List<TopParamInfo>
):BaseRequest()
