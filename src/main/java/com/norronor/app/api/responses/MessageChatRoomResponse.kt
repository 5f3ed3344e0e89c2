package com.norronor.app.api.responses

/** 我的聊天室：对方信息、最后一条消息与未读数 */
data class MessageChatRoomResponse(
    val id: String,
    val targetCustomerId: String?,
    val targetName: String?,
    val targetAvatar: String?,
    val lastMessageType: String?,
    val lastMessage: String?,
    val lastMessageTime: String?,
    val unreadCount: Int
)
