package com.norronor.app.api.responses

/** 身份证正面识别结果 */
data class IdCardFace(
    val name: String?,
    val sex: String?,
    val ethnicity: String?,
    val birthDate: String?,
    val idNumber: String?,
    val address: String?
)
