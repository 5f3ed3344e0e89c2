package com.norronor.library_amap.api.requests

import com.norronor.app.base.api.BaseRequest

/**
 * 高德地图权限认证
 */
data class MapAuthRequest(
    val equipmentCode: String,
    val lastRemark: String?
) : BaseRequest()
