/*
 * Gson type token that reads the saved ProductConfig list for lookups by productId.
 */
package com.norronor.app.util

import com.google.gson.reflect.TypeToken
import com.norronor.app.api.responses.ProductConfig

class ProductConfigListTypeToken : TypeToken<List<ProductConfig>>()
