package com.norronor.app.api.responses

import com.norronor.app.base.api.BaseRequest

/**
 * @description:车机绑定T boxs
 */
data class BindTboxRequest(
    val equipmentCode: String
):BaseRequest()
