package com.norronor.app.api.responses

/** 活动参与用户 */
data class ActionCustomer(
    val customerId: String,
    val avatar: String?,
    val nickName: String?,
    val phone: String?,
    var currentFollowing: Boolean
)
