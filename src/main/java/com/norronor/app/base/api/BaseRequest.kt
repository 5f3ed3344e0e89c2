package com.norronor.app.base.api

/**
 * Base of the request bodies sent to the app's backend.
 */
open class BaseRequest
