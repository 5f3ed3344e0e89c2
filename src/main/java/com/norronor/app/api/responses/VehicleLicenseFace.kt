/*
 * Nullable model, vinCode and engineNumber strings; any may be absent.
 */
package com.norronor.app.api.responses

data class VehicleLicenseFace(
    val model: String?,
    val vinCode: String?,
    val engineNumber: String?
)
