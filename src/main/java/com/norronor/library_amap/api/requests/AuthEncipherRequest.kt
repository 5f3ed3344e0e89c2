package com.norronor.library_amap.api.requests

import com.norronor.app.base.api.BaseRequest

/**
 * 权限认证
 */
data class AuthEncipherRequest(
    val enable: Boolean,
    val payload: String
) : BaseRequest()
