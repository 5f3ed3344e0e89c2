package com.norronor.app.api.responses

/** 微信预支付参数 */
data class PrePay(
    val prepayId: String,
    val packageValue: String,
    val nonceStr: String,
    val timeStamp: String,
    val sign: String
)
