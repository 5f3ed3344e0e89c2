/*
 * Holds one coordinate, longitude then latitude, as Double values.
 */
package com.norronor.library_amap.api.requests

import com.norronor.app.base.api.BaseRequest

data class LocationPoint(
    val longitude: Double,
    val latitude: Double
) : BaseRequest()
