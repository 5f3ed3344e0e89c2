package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

/** The user to follow or unfollow. */
class FollowRequest(val followId: String) : BaseRequest()
