package com.norronor.app.api.responses

/** 驾驶证正面识别结果; validPeriod reads "start至end". */
data class DriverFront(
    val licenseNumber: String?,
    val nationality: String?,
    val address: String?,
    val birthDate: String?,
    val initialIssueDate: String?,
    val approvedType: String?,
    val issueAuthority: String?,
    val validFromDate: String?,
    val validPeriod: String?
)
