/*
 * Wrapper holding a nullable list of VehicleInfo records.
 */
package com.norronor.app.api.responses

data class VehicleList(
    val records: List<VehicleInfo>?
)
