package com.norronor.app.api.responses

/**
 * One rider's place in a ranking
 * @property rank       名次, from 1
 * @property customerId 客户Id
 * @property nickName   昵称
 * @property avatar     头像
 * @property value      积分 or kilometres ridden, as the ranking's type says
 */
data class RankResponse(
    val rank: Int,
    val customerId: String?,
    val nickName: String?,
    val avatar: String?,
    val value: Long
)
