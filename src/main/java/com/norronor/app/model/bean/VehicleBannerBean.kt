package com.norronor.app.model.bean

/** One picture of the vehicle banner, by its address; an empty one shows the default vehicle. */
data class VehicleBannerBean(
    val picture: String?
)
