package com.norronor.app.api.responses

/**
 * 各类系统通知的最新一条：每行的 notifyType 为类别，count 为该类未读数，content 与 time 为最新一条。
 */
data class MessageSystemNewResponse(
    val records: List<MessageItemBean>?
)
