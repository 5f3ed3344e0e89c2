/*
 * Payload carrying the list of ids for one batch cancel-collect call.
 */
package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

data class BatchCancelCollectRequest(
    val ids: List<String>
):BaseRequest()
