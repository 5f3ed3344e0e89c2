package com.norronor.app.api.responses

/** 分类消息的扩展数据 */
data class MessageExtendResponse(
    val avatar: String?,
    val nickName: String?,
    val occurrenceTime: String?,
    val content: String?,
    val cover: String?,
    val pictures: List<String>?,
    val contentPieceId: String?
)
