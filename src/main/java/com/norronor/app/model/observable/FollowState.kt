/*
 * Pairs an id with an integer state as a BaseRequest subtype.
 */
package com.norronor.app.model.observable

import com.norronor.app.base.api.BaseRequest

data class FollowState(val id: String, val state: Int) : BaseRequest()
