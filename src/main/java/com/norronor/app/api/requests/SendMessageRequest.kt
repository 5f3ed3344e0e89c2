package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

/** 发送聊天消息：type 为消息类型（text、image），content 为文字或图片地址 */
class SendMessageRequest(
    val type: String,
    val content: String
) : BaseRequest()
