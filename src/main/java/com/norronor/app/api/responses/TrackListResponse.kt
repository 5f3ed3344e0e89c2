package com.norronor.app.api.responses

/** One track; distance is in metres. */
data class TrackListResponse(
    val distance: Long,
    val startPoint: MarkPoint?,
    val endPoint: MarkPoint?,
    val points: List<TrackPointItem>?
)
