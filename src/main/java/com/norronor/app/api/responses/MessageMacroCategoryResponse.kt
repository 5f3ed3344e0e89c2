package com.norronor.app.api.responses

/** 分类消息 */
data class MessageMacroCategoryResponse(
    val id: String,
    val type: String?,
    val macroCategory: String?,
    val content: String?,
    val readFlag: Boolean,
    val createTime: String?,
    val dataId: String,
    val dataExtendJson: MessageExtendResponse?
)
