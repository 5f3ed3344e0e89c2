package com.norronor.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.norronor.bean.BleUUIDConfig
import library.common.App

/**
 * The SDK side's key-value store (tokens, accept-language, the advert cache, the last connected
 * device and the meter's BLE UUIDs), in a private preferences file. The Application calls
 * init(context) at start; getInstance() before that opens the store on library.common.App's
 * context when that has been set.
 */
class YMSharedPreferenceManager private constructor(context: Context) {

    private val sp: SharedPreferences =
        context.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE)

    companion object {
        const val SHARE_PREFERENCE_NAME = "ym_share_preference"
        const val KEY_LAST_CONNECTED_DEVICE = "key_last_connected_device"
        const val KEY_BLE_UUID_CONFIG = "key_ble_uuid_config"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var spManager: YMSharedPreferenceManager? = null

        /** Opens the store on the application's context; each Application opens its own. */
        @JvmStatic
        fun init(context: Context) {
            synchronized(this) {
                spManager = YMSharedPreferenceManager(context.applicationContext ?: context)
            }
        }

        /** Throws when init() has not run and library.common.App has no context either. */
        @JvmStatic
        fun getInstance(): YMSharedPreferenceManager {
            spManager?.let { return it }
            val context = App.getInstance().applicationContext
                ?: throw IllegalStateException("YMSharedPreferenceManager.init(context) has not been called")
            init(context)
            return spManager!!
        }
    }

    fun getString(key: String, defValue: String?): String? = sp.getString(key, defValue)

    /** Stores the text; a null value removes the key. */
    fun putString(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    /** The code of the device connected last, or null before any. */
    fun getLastConnectedDevice(): String? = sp.getString(KEY_LAST_CONNECTED_DEVICE, null)

    fun putLastConnectedDevice(deviceCode: String?) {
        putString(KEY_LAST_CONNECTED_DEVICE, deviceCode)
    }

    /** Keeps the meter's BLE UUIDs as JSON. */
    fun putBleUUIDConfig(config: BleUUIDConfig?) {
        putString(KEY_BLE_UUID_CONFIG, config?.let { Gson().toJson(it) })
    }
}
