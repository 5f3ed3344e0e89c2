package com.norronor.app.api.responses

/** 单聊聊天室：id 为 roomId，target* 为对方用户 */
data class ChatRoomResponse(
    val id: String,
    val targetCustomerId: String?,
    val targetName: String?,
    val targetAvatar: String?
)
