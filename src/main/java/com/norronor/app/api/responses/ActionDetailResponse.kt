package com.norronor.app.api.responses

/** 活动详情 */
data class ActionDetailResponse(
    val title: String,
    val cover: String?,
    val type: String?,
    val beginTime: String,
    val endTime: String,
    val location: String?,
    val viewCnt: Int,
    val collectCnt: Int,
    val state: String?,
    val signed: Boolean,
    val currentCollected: Boolean?,
    val content: String?
)
