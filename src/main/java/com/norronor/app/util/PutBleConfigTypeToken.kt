/*
 * Gson type token that yields a mutable ArrayList of DeviceBleConfig, so saved entries can be
 * edited in place.
 */
package com.norronor.app.util

import com.google.gson.reflect.TypeToken
import com.norronor.app.model.bean.DeviceBleConfig

class PutBleConfigTypeToken : TypeToken<ArrayList<DeviceBleConfig>>()
