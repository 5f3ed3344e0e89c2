/*
 * Gson type token that yields a mutable ArrayList of ProductConfig, so saved entries can be
 * replaced.
 */
package com.norronor.app.util

import com.google.gson.reflect.TypeToken
import com.norronor.app.api.responses.ProductConfig

class PutProductConfigTypeToken : TypeToken<ArrayList<ProductConfig>>()
