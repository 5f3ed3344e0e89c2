/*
 * Gson type token for reading the DeviceWifiConfig list before one entry is removed by id.
 */
package com.norronor.app.util

import com.google.gson.reflect.TypeToken
import com.norronor.app.model.bean.DeviceWifiConfig

class RemoveWifiConfigTypeToken : TypeToken<List<DeviceWifiConfig>>()
