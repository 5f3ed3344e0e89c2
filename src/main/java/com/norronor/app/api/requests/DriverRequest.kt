package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

/** Field names follow DriverInfo; order follows DriverOcrActivity.save(). */
data class DriverRequest(
    val original: String?,
    val copy: String?,
    val licenseNo: String?,
    val nationality: String?,
    val address: String?,
    val birthday: String?,
    val issueUnit: String?,
    val firstIssueDate: String?,
    val approveCarType: String?,
    val validBegin: String?,
    val validEnd: String
):BaseRequest()
