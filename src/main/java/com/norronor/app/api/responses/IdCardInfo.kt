package com.norronor.app.api.responses

/** 已保存的身份证信息 */
data class IdCardInfo(
    val face: String?,
    val back: String?,
    val name: String?,
    val sex: String?,
    val ethnicity: String?,
    val birthDate: String?,
    val idNumber: String?,
    val address: String?,
    val issueAuthority: String?,
    val validPeriod: String?
)
