package com.peugeotmotor.app.wxapi.bean

/** The WeChat user's profile; sex is 1 for male, 2 for female, 0 unknown. */
data class WxUserInfo(
    val openid: String?,
    val unionid: String?,
    val nickname: String?,
    val headimgurl: String?,
    val sex: Int,
    val country: String?,
    val province: String?,
    val city: String?
)
