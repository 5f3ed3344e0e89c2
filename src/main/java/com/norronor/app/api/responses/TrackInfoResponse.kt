/*
 * Wrapper around a nullable list of TrackListResponse items.
 */
package com.norronor.app.api.responses

data class TrackInfoResponse(
    val tracks: List<TrackListResponse>?
)
