package com.norronor.library_amap.api.requests

import com.norronor.app.base.api.BaseRequest

/**
 * 权限认证
 */
data class AuthRequest(
    val appId: String,
    val appKey: String,
    val deviceId: String,
    val userId: String,
    val productNo: String?,
    val pkgName: String
) : BaseRequest()
