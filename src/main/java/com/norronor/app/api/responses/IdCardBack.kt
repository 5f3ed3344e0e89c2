package com.norronor.app.api.responses

/** 身份证反面识别结果 */
data class IdCardBack(
    val issueAuthority: String?,
    val validPeriod: String?
)
