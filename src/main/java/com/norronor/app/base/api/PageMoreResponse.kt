package com.norronor.app.base.api

/**
 * One page of a list paged by the last record's id: more tells whether another page follows.
 */
data class PageMoreResponse<T>(
    val records: List<T>?,
    val more: Boolean
)
