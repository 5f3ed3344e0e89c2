/*
 * Nullable name and code pair; either may be missing in data.
 */
package com.norronor.app.api.responses

data class NameCodeBean(
    val name: String?,
    val code: String?
)
