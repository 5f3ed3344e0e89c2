package com.norronor.app.base.api

/**
 * One page of a page-numbered list: the page's records and the count of all records.
 */
data class PageResponse<T>(
    val records: List<T>?,
    val total: Int
)
