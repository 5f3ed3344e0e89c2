package com.norronor.app.base.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import library.common.App

/**
 * The app's persistent key-value store (user info, consent and tip flags), kept in a private
 * SharedPreferences file. The Application calls init(context) at start; before that the store
 * opens itself on library.common.App's context when that has been set.
 */
object LocalStorage {
    private const val PREFS_NAME = "local_storage"

    private val gson = Gson()

    @Volatile
    private var prefs: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        val appContext = context.applicationContext ?: context
        prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    private val sp: SharedPreferences
        get() {
            prefs?.let { return it }
            val context = App.getInstance().applicationContext
                ?: throw IllegalStateException("LocalStorage.init(context) has not been called")
            init(context)
            return prefs!!
        }

    /** The stored text, or null when the key has none. */
    @JvmStatic
    fun getString(key: String): String? = sp.getString(key, null)

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean = sp.getBoolean(key, default)

    /** Stores the text; a null value removes the key. */
    @JvmStatic
    fun putString(key: String, value: String?) {
        if (value == null) {
            remove(key)
        } else {
            sp.edit().putString(key, value).apply()
        }
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    /** Stores the object as its Gson JSON text under the key. */
    @JvmStatic
    fun toJson(key: String, value: Any) {
        putString(key, gson.toJson(value))
    }
}
