package com.norronor.app.api.responses

/** 消息中心互动消息各分类的未读数 */
data class MessageUnRead(
    val praise: Int,
    val comment: Int,
    val at: Int,
    val collect: Int,
    val followed: Int
)
