package com.norronor.app.api.responses

import com.amap.api.maps.model.LatLng

/** Track point; location is "lng,lat" and latLng is filled from it after loading. */
data class TrackPointItem(
    val accuracy: Float,
    val direction: Float,
    val height: Double,
    val locatetime: Long,
    val location: String,
    var latLng: LatLng,
    val speed: Double
)
