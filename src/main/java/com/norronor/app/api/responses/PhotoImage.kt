package com.norronor.app.api.responses

/**
 * An image attached to a record, by its address.
 */
data class PhotoImage(val url: String?)
