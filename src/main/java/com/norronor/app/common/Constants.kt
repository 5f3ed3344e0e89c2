package com.norronor.app.common

import android.content.Context
import android.os.Environment
import com.amap.api.location.AMapLocation
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.api.responses.IdNameBean
import com.norronor.app.base.util.language.SPUtil
import com.peugeotmotor.app.R
import java.io.File
import library.common.App

/**
 * App-wide state (the last known location and weather, the user's real-name and VIP flags),
 * the download folder, the language list and the addresses of the web pages the app opens.
 */
object Constants {
    // Location, from the last successful location fix.
    /** 当前位置-城市 */
    @JvmStatic
    var curLocationCity: String? = null

    /** 当前位置-纬度 */
    @JvmStatic
    var curLocationLatitude: Double? = null

    /** 当前位置-经度 */
    @JvmStatic
    var curLocationLongitude: Double? = null

    /** 当前位置-省份 */
    @JvmStatic
    var curProvince: String? = null

    /** The live weather text of curLocationCity. */
    @JvmStatic
    var curCityWeather: String? = null

    /** Whether the signed-in user has passed real-name authentication. */
    @JvmStatic
    var curRealAuth: Boolean = false

    /** Whether the signed-in user is a VIP. */
    @JvmStatic
    var isVip: Boolean = false

    /** Keeps a successful location fix; a null fix leaves the last one in place. */
    @JvmStatic
    fun updateLocationInfo(location: AMapLocation?) {
        location ?: return
        curLocationCity = location.city
        curLocationLatitude = location.latitude
        curLocationLongitude = location.longitude
        curProvince = location.province
    }

    /** Path of the privacy policy page for users in China, on the backend host. */
    const val PRIVACY_PATH_CN = "h5/privacy-policy-cn.html"

    /** Path of the privacy policy page for users elsewhere, on the backend host. */
    const val PRIVACY_PATH_GLOBAL = "h5/privacy-policy-en.html"

    /** Path of the help centre page, on the backend host. */
    const val HELP_CENTER_PATH = "h5/help-center.html"

    /**
     * The folder downloads (the app update) are saved in, ending with "/": "Download" in the
     * app's external files folder, or in its internal one when there is no external storage.
     */
    @JvmStatic
    val DIR_DOWNLOAD: String
        get() {
            val context: Context = App.getInstance().applicationContext
                ?: throw IllegalStateException("library.common.App has not been initialised")
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                ?: File(context.filesDir, Environment.DIRECTORY_DOWNLOADS)
            if (!dir.isDirectory) {
                dir.mkdirs()
            }
            return dir.absolutePath + File.separator
        }

    /** The help centre page; helpCenterUrl and getHelpCenterUrl() give the same address. */
    @get:JvmName("helpCenterUrl")
    val helpCenterUrl: String
        get() = pageUrl(HELP_CENTER_PATH)

    @JvmStatic
    fun getHelpCenterUrl(): String = helpCenterUrl

    /**
     * The privacy policy page for the user's country: the China one while the app shows Chinese
     * (chosen, or followed from the system), the global one otherwise.
     */
    @JvmStatic
    fun getPrivacyUrlByCountry(context: Context): String =
        pageUrl(if (isChinaLanguage(context)) PRIVACY_PATH_CN else PRIVACY_PATH_GLOBAL)

    /**
     * The languages the user can choose, in the order of the saved choice (SPUtil): 0 follows the
     * system, 1 Chinese, 2 English. Each id is the Accept-Language value the backend gets for it.
     */
    @JvmStatic
    fun getLanguages(context: Context): List<IdNameBean> {
        val systemLanguage =
            if (SPUtil.getInstance(context).systemCurrentLocal.language == "zh") LANGUAGE_ZH else LANGUAGE_EN
        return listOf(
            IdNameBean(systemLanguage, context.getString(R.string.language_follow_system), null),
            IdNameBean(LANGUAGE_ZH, context.getString(R.string.language_chinese), null),
            IdNameBean(LANGUAGE_EN, context.getString(R.string.language_english), null)
        )
    }

    private const val LANGUAGE_ZH = "zh-CN"
    private const val LANGUAGE_EN = "en-CN"

    private fun isChinaLanguage(context: Context): Boolean {
        val spUtil = SPUtil.getInstance(context)
        return when (spUtil.selectLanguage) {
            0 -> spUtil.systemCurrentLocal.language == "zh"
            1 -> true
            else -> false
        }
    }

    private fun pageUrl(path: String): String {
        val host = AppModel.HOST
        return if (host.endsWith("/")) host + path else "$host/$path"
    }
}
