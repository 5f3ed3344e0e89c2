package com.norronor.app.api.responses

/**
 * 消息中心列表的一行：系统通知的某一类（notifyType 为 MessageNotifyEnum 的 state），或一个私信聊天室
 * （notifyType 为 private_message，roomId 为聊天室）。count 为未读数，time 为服务端时间文本。
 */
data class MessageItemBean(
    val notifyType: String?,
    val roomId: String?,
    var count: Int,
    val avatar: String?,
    val name: String?,
    val time: String?,
    val messageType: String?,
    val content: String?
)
