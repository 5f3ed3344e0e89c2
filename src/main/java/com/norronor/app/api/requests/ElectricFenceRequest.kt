/*
 * Payload pairing a vehicleId with its fenceRadius, both passed as strings.
 */
package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

data class ElectricFenceRequest(
    val vehicleId: String,
    val fenceRadius: String
):BaseRequest()
