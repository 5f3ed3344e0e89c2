package com.norronor.app.api.responses

/** Vehicle alarm message; state "1" means read. */
data class MessageResponse(
    val id: String,
    val content: String,
    var state: String,
    val createTime: String?
)
