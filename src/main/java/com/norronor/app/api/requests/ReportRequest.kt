package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

/** 举报：reason 为所选原因，content 为补充说明 */
class ReportRequest(
    val reason: String? = null,
    val content: String? = null
) : BaseRequest()
