/*
 * Caches device Wi-Fi, BLE and product configuration lists as JSON strings in one private
 * SharedPreferences file, each list under its own key. init creates the single shared manager, and
 * the constructor opens the preferences and one editor kept in companion fields, so every instance
 * reads and writes the same store. Each lookup parses the whole stored list and scans it for a
 * matching id. Each put or remove parses the list, edits it and writes the full list back with a
 * synchronous commit. init must run before instance is read.
 */
package com.norronor.app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.norronor.app.api.responses.ProductConfig
import com.norronor.app.model.bean.DeviceBleConfig
import com.norronor.app.model.bean.DeviceWifiConfig

open class DeviceSharedPreferenceManager @SuppressLint("CommitPrefEdits")
constructor(context: Context) {

  /**
   * sp and editor live in the companion, so a second construction keeps the first preferences and
   * editor instead of opening new ones.
   */
  init {
    if (sp == null || editor == null) {
      sp = context.getSharedPreferences(SHARE_PREFREENCE_NAME, Context.MODE_PRIVATE)
      editor = sp!!.edit()
    }
  }

  companion object {
    const val KEY_ADVERT_PATH = "key_advert_path"
    const val KEY_ADVERT_URL = "key_advert_url"
    const val KEY_BLE_CONFIG_LIST = "key_ble_config_list"
    const val KEY_WIFI_CONFIG_LIST = "key_wifi_config_list"
    const val KEY_PRODUCT_CONFIG_LIST = "key_product_config_list"

    @JvmField
    val SHARE_PREFREENCE_NAME = "device_share_preference"

    private var spManager: DeviceSharedPreferenceManager? = null
    private var sp: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null

    /**
     * Casts the stored manager, so reading it before init has set spManager fails the cast rather
     * than returning null.
     */
    @get:JvmName("instance")
    val instance: DeviceSharedPreferenceManager
      get() = spManager as DeviceSharedPreferenceManager

    fun getInstance() = instance

    /**
     * Later calls are ignored once a manager exists, so the first context passed decides which
     * preferences handle is used.
     */
    fun init(context: Context) {
      if (spManager == null) {
        spManager = DeviceSharedPreferenceManager(context)
      }
    }
  }

  /**
   * Gson parses missing or empty stored JSON to null, so the lookup returns null. Otherwise the
   * first entry whose id equals deviceId wins, and a null deviceId matches only entries whose id
   * is null.
   */
  fun getDeviceWifiConfigByDeviceId(deviceId: String?): DeviceWifiConfig? {
    val wifiConfigJson = sp?.getString(KEY_WIFI_CONFIG_LIST, "")
    val wifiConfigList = Gson().fromJson<List<DeviceWifiConfig>>(wifiConfigJson, WifiConfigListTypeToken().type)
    wifiConfigList?.let {
      for (wifiConfig in wifiConfigList) {
        if (wifiConfig.id == deviceId) {
          return wifiConfig
        }
      }
    }
    return null
  }

  /**
   * Same scan as the Wi-Fi lookup, over the BLE list keyed by id.
   */
  fun getDeviceBleConfigByDeviceId(deviceId: String?): DeviceBleConfig? {
    val bleConfigJson = sp?.getString(KEY_BLE_CONFIG_LIST, "")
    val bleConfigList = Gson().fromJson<List<DeviceBleConfig>>(bleConfigJson, BleConfigListTypeToken().type)
    bleConfigList?.let {
      for (bleConfig in bleConfigList) {
        if (bleConfig.id == deviceId) {
          return bleConfig
        }
      }
    }

    return null
  }

  /**
   * Matches on productId instead of id, so a null productId finds only entries that have no
   * productId.
   */
  fun getDeviceProductConfig(productId: String?): ProductConfig? {
    val productConfigJson = sp?.getString(KEY_PRODUCT_CONFIG_LIST, "")
    val productConfigList = Gson().fromJson<List<ProductConfig>>(productConfigJson, ProductConfigListTypeToken().type)
    productConfigList?.let {
      for (productConfig in productConfigList) {
        if (productConfig.productId == productId) {
          return productConfig
        }
      }
    }

    return null
  }

  /**
   * 保存当前设备的wifi配置信息
   */
  fun putDeviceWifiConfig(deviceWifiConfig: DeviceWifiConfig) {
    val wifiConfigJson = sp?.getString(KEY_WIFI_CONFIG_LIST, "")
    var deviceConfigList: MutableList<DeviceWifiConfig>? = null
    // Works as an upsert: every stored entry with the same id is dropped and the new one is
    // appended. For stored [A, B], putting B' yields [A, B'], and an updated entry moves to the
    // end.
    wifiConfigJson?.let {
      if (it.isNotEmpty()) {
        deviceConfigList = Gson().fromJson<ArrayList<DeviceWifiConfig>>(wifiConfigJson, PutWifiConfigTypeToken().type)
        val wifiConfigs = deviceConfigList!!.iterator()
        while (wifiConfigs.hasNext()) {
          if (wifiConfigs.next().id == deviceWifiConfig.id) {
            wifiConfigs.remove()
          }
        }
        deviceConfigList!!.add(deviceWifiConfig)
      }
    }
    // Reached when nothing was stored yet, so the saved list holds just this entry.
    if (deviceConfigList == null) {
      deviceConfigList = ArrayList<DeviceWifiConfig>()
      deviceConfigList!!.add(deviceWifiConfig)
    }

    // The whole list is rewritten as one JSON string, and commit writes it synchronously before
    // returning.
    editor?.putString(KEY_WIFI_CONFIG_LIST, Gson().toJson(deviceConfigList))
    editor?.commit()
  }

  /**
   * 保存当前设备的Ble配置信息
   */
  fun putDeviceBleConfig(deviceBleConfig: DeviceBleConfig) {
    val bleConfigJson = sp?.getString(KEY_BLE_CONFIG_LIST, "")
    var deviceConfigList: MutableList<DeviceBleConfig>? = null
    // Same upsert as the Wi-Fi put, keyed by DeviceBleConfig.id and parsed into a mutable
    // ArrayList.
    bleConfigJson?.let {
      if (it.isNotEmpty()) {
        deviceConfigList = Gson().fromJson<ArrayList<DeviceBleConfig>>(bleConfigJson, PutBleConfigTypeToken().type)
        val bleConfigIterator = deviceConfigList!!.iterator()
        while (bleConfigIterator.hasNext()) {
          if (bleConfigIterator.next().id == deviceBleConfig.id) {
            bleConfigIterator.remove()
          }
        }
        deviceConfigList!!.add(deviceBleConfig)
      }
    }
    if (deviceConfigList == null) {
      deviceConfigList = ArrayList<DeviceBleConfig>()
      deviceConfigList!!.add(deviceBleConfig)
    }

    editor?.putString(KEY_BLE_CONFIG_LIST, Gson().toJson(deviceConfigList))
    editor?.commit()
  }

  /**
   * 保存产品信息
   */
  fun putDeviceProductConfig(productConfig: ProductConfig) {
    val productConfigJson = sp?.getString(KEY_PRODUCT_CONFIG_LIST, "")
    var productConfigList: MutableList<ProductConfig>? = null
    // Same upsert again, using PutProductConfigTypeToken to get a mutable list.
    productConfigJson?.let {
      if (it.isNotEmpty()) {
        productConfigList = Gson().fromJson<ArrayList<ProductConfig>>(productConfigJson, PutProductConfigTypeToken().type)
        val productConfigIterator = productConfigList!!.iterator()
        while (productConfigIterator.hasNext()) {
          // Entries are replaced by productId, matching lookup and removal.
          if (productConfigIterator.next().productId == productConfig.productId) {
            productConfigIterator.remove()
          }
        }
        productConfigList!!.add(productConfig)
      }
    }
    if (productConfigList == null) {
      productConfigList = ArrayList<ProductConfig>()
      productConfigList!!.add(productConfig)
    }

    editor?.putString(KEY_PRODUCT_CONFIG_LIST, Gson().toJson(productConfigList))
    editor?.commit()
  }

  /**
   * 移除当前设备的配网信息
   */
  fun removeDeviceWifiConfigByDeviceId(deviceId: String?) {
    var wifiConfiJson = sp?.getString(KEY_WIFI_CONFIG_LIST, "")
    // Nothing is written when no list is stored. Otherwise only the first entry with a matching id
    // is removed, unlike the puts, which drop every duplicate.
    if (!wifiConfiJson.isNullOrEmpty()) {
      val wifiConfiList = Gson().fromJson<ArrayList<DeviceWifiConfig>>(wifiConfiJson, RemoveWifiConfigTypeToken().type)
      wifiConfiList?.let {
        val wifiConfigIterator = wifiConfiList.iterator()
        while (wifiConfigIterator.hasNext()) {
          if (wifiConfigIterator.next().id == deviceId) {
            wifiConfigIterator.remove()
            break
          }
        }

        // The list is written back even when no entry matched, which leaves its content unchanged.
        editor?.putString(KEY_WIFI_CONFIG_LIST, Gson().toJson(it))
        editor?.commit()
      }
    }
  }

  /**
   * 移除当前设备的配网信息
   */
  fun removeDeviceBleConfigByDeviceId(deviceId: String?) {
    var bleConfiJson = sp?.getString(KEY_BLE_CONFIG_LIST, "")
    // Same single-entry removal, over the BLE list.
    if (!bleConfiJson.isNullOrEmpty()) {
      val bleConfiList = Gson().fromJson<ArrayList<DeviceBleConfig>>(bleConfiJson, RemoveBleConfigTypeToken().type)
      bleConfiList?.let {
        val bleConfigIterator = bleConfiList.iterator()
        while (bleConfigIterator.hasNext()) {
          if (bleConfigIterator.next().id == deviceId) {
            bleConfigIterator.remove()
            break
          }
        }

        editor?.putString(KEY_BLE_CONFIG_LIST, Gson().toJson(it))
        editor?.commit()
      }
    }
  }

  /**
   * 移除当前设备的产品缓存信息
   */
  fun removeDeviceProductConfig(productId: String?) {
    var productConfiJson = sp?.getString(KEY_PRODUCT_CONFIG_LIST, "")
    // Removes the first entry whose productId matches, then rewrites the product list.
    if (!productConfiJson.isNullOrEmpty()) {
      val productConfiList = Gson().fromJson<ArrayList<ProductConfig>>(productConfiJson, RemoveProductConfigTypeToken().type)
      productConfiList?.let {
        val wifiConfigIterator = productConfiList.iterator()
        while (wifiConfigIterator.hasNext()) {
          if (wifiConfigIterator.next().productId == productId) {
            wifiConfigIterator.remove()
            break
          }
        }

        editor?.putString(KEY_PRODUCT_CONFIG_LIST, Gson().toJson(it))
        editor?.commit()
      }
    }
  }

  /**
   * Clears a whole stored key, such as KEY_BLE_CONFIG_LIST, in one commit, which drops every
   * config held under it.
   */
  fun remove(key: String) {
    editor?.remove(key)
    editor?.commit()
  }
}
