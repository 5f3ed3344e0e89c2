/*
 * Gson type token for reading the ProductConfig list before one entry is removed by productId.
 */
package com.norronor.app.util

import com.google.gson.reflect.TypeToken
import com.norronor.app.api.responses.ProductConfig

class RemoveProductConfigTypeToken : TypeToken<List<ProductConfig>>()
