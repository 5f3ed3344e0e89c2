package com.norronor.app.api.requests

/** Saved driver licence returned by SecurityApi.accountSecurityDriverLicense. */
data class DriverInfo(
    val original: String?,
    val copy: String?,
    val licenseNo: String?,
    val nationality: String?,
    val address: String?,
    val birthday: String?,
    val firstIssueDate: String?,
    val approveCarType: String?,
    val issueUnit: String?,
    val validBegin: String?,
    val validEnd: String?
)
