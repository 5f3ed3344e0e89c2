package com.norronor.app.api.responses

/** Vehicle parameter; the var fields change as live data arrives or the user pins items. */
data class VehicleParamInfo(
    val code: String?,
    val name: String,
    val unit: String?,
    val icon: String?,
    val sort: Int,
    var valueShow: String?,
    var online: Boolean,
    var top: Boolean,
    var topSort: Int
)
