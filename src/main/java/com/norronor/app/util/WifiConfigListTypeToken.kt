/*
 * Gson type token for reading the stored DeviceWifiConfig list when looking up by id.
 */
package com.norronor.app.util

import com.google.gson.reflect.TypeToken
import com.norronor.app.model.bean.DeviceWifiConfig

class WifiConfigListTypeToken : TypeToken<List<DeviceWifiConfig>>()
