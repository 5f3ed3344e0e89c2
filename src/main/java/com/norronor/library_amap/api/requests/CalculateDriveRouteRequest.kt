/*
 * Carries a driving route query: vehicle details, start and end points, optional waypoints and
 * strategy.
 */
package com.norronor.library_amap.api.requests

import com.norronor.app.base.api.BaseRequest

data class CalculateDriveRouteRequest(
    val carInfo: MapCarInfo,
    val from: LocationPoint,
    val to: LocationPoint,
    val wayPoints: List<LocationPoint>?,
    val strategy: String?
) : BaseRequest()
