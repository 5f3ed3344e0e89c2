package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

/** Built from the WeChat user info in SignInActivity; sessionKey and phone are sent empty. */
data class WechatLoginRequest(
    val openid: String?,
    val unionid: String?,
    val sessionKey: String,
    val code: String,
    val nickname: String?,
    val headimgurl: String?,
    val sex: String?,
    val country: String?,
    val province: String?,
    val city: String?,
    val phone: String
):BaseRequest()
