package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

/** The real-name certification: the two photos' URLs and what OCR read from them (the fields of IdCardInfo). */
data class IDCardRequest(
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
) : BaseRequest()
