/*
 * Bundles a track query: key, sid, tid and trid, optional vehicleId and two end points.
 */
package com.norronor.library_amap.api.requests

import com.norronor.app.base.api.BaseRequest

data class QueryTrackRequest(
    val key: String,
    val sid: Long,
    val tid: Long,
    val trid: Long,
    val vehicleId: String?,
    val startPoint: TrackPointRequest,
    val endPoint: TrackPointRequest
) : BaseRequest()
