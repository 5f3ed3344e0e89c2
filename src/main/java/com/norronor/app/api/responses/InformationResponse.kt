package com.norronor.app.api.responses

/** 资讯 */
data class InformationResponse(
    val id: String,
    val title: String?,
    val content: String?,
    val cover: String?,
    val publishTime: String?,
    val publishUser: String?,
    val viewCnt: Int,
    val application: String?,
    val outLinkUrl: String?
)
