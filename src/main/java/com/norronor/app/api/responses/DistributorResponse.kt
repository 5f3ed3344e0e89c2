package com.norronor.app.api.responses

/** Dealer row; distance is in metres. */
data class DistributorResponse(
    val id: String,
    val distributorName: String,
    val address: String,
    val distance: Double?
)
