package com.norronor.app.api.responses

/** 个人主页 */
data class PersonalHomePageInfo(
    val nickName: String?,
    val avatar: String?,
    val background: String?,
    val introduce: String?,
    val sex: String?,
    val province: String?,
    val followedCnt: Int,
    val followingCnt: Int,
    val praiseCnt: Int,
    val collectCnt: Int,
    val followingState: Int,
    val blackList: Boolean
)
