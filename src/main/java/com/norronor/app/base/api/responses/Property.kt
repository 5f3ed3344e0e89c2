package com.norronor.app.base.api.responses

/** A text the backend keeps under a key, such as an agreement's page. */
data class Property(val propertyKey: String?, val propertyValue: String?)
