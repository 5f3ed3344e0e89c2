package com.norronor.app.api.responses

/** 用户搜索结果 */
data class CustomerResponse(
    val id: String,
    val avatar: String?,
    val nickName: String?,
    val sex: String?,
    val distance: Double,
    val realAuth: Boolean,
    var followState: Int,
    val velchiles: List<String>?
)
