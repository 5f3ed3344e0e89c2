package com.norronor.app.base.api.responses

/**
 * An id with its display name, and a value that goes with it.
 */
data class IdNameBean(
    val id: String,
    val name: String,
    val value: String?
)
