package com.norronor.app.api.responses

/** 活动列表项 */
data class ActionItemResponse(
    val id: String,
    val title: String?,
    val cover: String?,
    val beginTime: String,
    val endTime: String,
    val type: String?,
    val state: String?,
    val location: String?,
    val signUpCnt: Int,
    val signUpQuota: Int,
    val application: String?,
    val outLinkUrl: String
)
