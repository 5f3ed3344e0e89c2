package com.peugeotmotor.app.wxapi.bean

/** WeChat's answer to exchanging a sign-in code for an access token. */
data class WXAccessTokenResponse(
    val access_token: String?,
    val expires_in: Int,
    val refresh_token: String?,
    val openid: String?,
    val scope: String?,
    val unionid: String?
)
