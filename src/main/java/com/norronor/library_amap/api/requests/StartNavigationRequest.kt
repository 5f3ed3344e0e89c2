package com.norronor.library_amap.api.requests

import com.norronor.app.base.api.BaseRequest

/** Starts navigating the route planned before (its id as text). */
data class StartNavigationRequest(
    val routeId: String
) : BaseRequest()
