/*
 * Gson type token that yields a mutable ArrayList of DeviceWifiConfig, so saved entries can be
 * replaced.
 */
package com.norronor.app.util

import com.google.gson.reflect.TypeToken
import com.norronor.app.model.bean.DeviceWifiConfig

class PutWifiConfigTypeToken : TypeToken<ArrayList<DeviceWifiConfig>>()
