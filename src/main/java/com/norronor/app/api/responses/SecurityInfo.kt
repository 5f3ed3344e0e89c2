package com.norronor.app.api.responses

/** 账号安全信息 */
data class SecurityInfo(
    val bindWechat: Boolean,
    val driverLicense: Boolean,
    val nickName: String?,
    val phone: String?,
    val realAuth: Boolean,
    val wechatAccount: String?
)
