package com.norronor.app.api.responses

/** 举报原因 */
data class ReportReason(
    val reason: String?
)
