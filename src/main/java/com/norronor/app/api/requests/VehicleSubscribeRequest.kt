/*
 * Payload naming vehicleId, distributorId and appointmentTime, all as plain strings.
 */
package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

data class VehicleSubscribeRequest(
    val vehicleId: String,
    val distributorId: String,
    val appointmentTime: String
):BaseRequest()
