package com.norronor.app.base.api.responses

/** An uploaded file, by the address it is served at. */
data class Attach(val url: String?)
