package com.norronor.app.api.responses

/** 新增关注消息 */
data class MessageFollowedResponse(
    val id: String,
    val avatar: String?,
    val nickName: String?,
    val sex: String?,
    val realAuth: Boolean,
    var followState: Int,
    val createTime: String?
)
