package com.norronor.app.api.responses

import com.norronor.app.base.api.BaseRequest

/** Either vinCode or dbId with dbModel identifies the vehicle. */
data class VehicleVinAddRequest(
    val vinCode: String?,
    val dbId: String?,
    val dbModel: String?
):BaseRequest()
