/*
 * Describes the vehicle in a route request; carNumber and capacity may be null.
 */
package com.norronor.library_amap.api.requests

import com.norronor.app.base.api.BaseRequest

data class MapCarInfo(
    val carType: Int,
    val carNumber: String?,
    val capacity: Int?,
    val isRestriction: Boolean
) : BaseRequest()
