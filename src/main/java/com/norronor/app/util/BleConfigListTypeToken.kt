/*
 * Gson type token for reading the stored list of DeviceBleConfig entries.
 */
package com.norronor.app.util

import com.google.gson.reflect.TypeToken
import com.norronor.app.model.bean.DeviceBleConfig

class BleConfigListTypeToken : TypeToken<List<DeviceBleConfig>>()
