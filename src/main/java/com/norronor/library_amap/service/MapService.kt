/*
 * Holds process-wide map SDK state, namely the Application and the device and license identifiers,
 * and sets up the shared libraries. init must run first: it stores the context, initialises
 * resources, MMKV and preferences, installs the request header interceptor, builds the device
 * configuration, records map privacy consent and sets the navigation key when one is given.
 * register and registerLicense fill in the identifiers. resetNetworkHeader and setLogEnable do
 * nothing until context is set. The interceptor reads tokens from preferences each time getHeaders
 * is called, so newly stored tokens are used without reinstalling it.
 */
package com.norronor.library_amap.service

import android.app.Application
import android.text.TextUtils

import com.amap.api.maps.MapsInitializer
import com.amap.api.navi.AMapNavi
import com.tencent.mmkv.MMKV
import com.norronor.app.base.util.ResUtils
import com.norronor.bean.BleUUIDConfig
import com.norronor.bean.WifiSocketConfig
import com.norronor.common.DeviceConfig
import com.norronor.common.ParamSettings
import com.norronor.emuns.MapNaviTypeEnum
import com.norronor.library_amap.common.OpenSdkConstants
import com.norronor.library_amap.model.logic.MotorFansLogic
import com.norronor.library_amap.utils.DigestUtils
import com.norronor.app.util.FileUtils
import com.norronor.util.YMLogUtils
import com.norronor.util.YMSharedPreferenceManager

import lib.permission.core.PermissionManager

import library.common.App
import library.common.framework.logic.net.BasicParamsInterceptor

/**
 * 地图服务核心类
 */
object MapService {
    /**
     * Null until init runs. resetNetworkHeader and setLogEnable skip their work while it is null.
     */
    var context: Application? = null
        private set

    //设备ID
    var deviceId: String? = null
        private set

    //高德定位ID
    var gdDeviceId: String? = null
        private set

    //高德LicenseId
    var gdLicenseId: String? = null
        private set

    //设备类型名称
    var terminalName: String? = null
        private set

    //车主可选商品型号
    var productNo: String? = null
        private set
    /**
     * Builds the device config: the Wi-Fi socket host and port default from system properties, BLE
     * devices are matched by name prefixes, and the UUIDs are passed as given. The value returned
     * by build() is discarded here.
     */
    private fun initDeviceConfig() {
        DeviceConfig.DeviceConfigBuilder().setWifiSocketConfig(WifiSocketConfig(System.getProperty("meter.host", "192.168.4.1"), Integer.getInteger("meter.port", 8200))) // address from the settings meter.host / meter.port
            .setBleStartNames(
                arrayOf(
                    "SmartBT-",
                    "SmartVA-",
                    "BlueZ"
                )
            )
            .setBleUUIDConfig(
                BleUUIDConfig(
                    "0000FEE0-0000-1000-8000-00805f9b34fb",
                    "0000FEE1-0000-1000-8000-00805f9b34fb", "0000FEE2-0000-1000-8000-00805f9b34fb",
                    "00002902-0000-1000-8000-00805f9b34fb"
                )
            )
            .build()
    }

    fun init(context: Application, gdKey: String? = null): MapService {
        // Stored before resetNetworkHeader is called, because that method does nothing while
        // context is null.
        MapService.context = context
        ResUtils.init(context)
        MMKV.initialize(context)
        YMSharedPreferenceManager.init(context)
        resetNetworkHeader()
        initDeviceConfig()
        // Marks the map SDK privacy notice as shown and agreed for this context.
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true);
        PermissionManager.get().init(context)
        // A null or empty gdKey leaves the navigation API key unchanged.
        if (!TextUtils.isEmpty(gdKey)) {
            AMapNavi.setApiKey(context, gdKey)
        }
        return this
    }

    /**
     * 是否需要得去跳转地图做认证
     */
    fun isJumpMapAuthLicense(): Boolean {
        // True for NormalNavi and CarCastNavi. CarCastNavi also makes isNeedCastNavi true, so both
        // checks can hold at once.
        return (ParamSettings.getMapNaviTypeEnum() == MapNaviTypeEnum.NormalNavi ||
                ParamSettings.getMapNaviTypeEnum() == MapNaviTypeEnum.CarCastNavi)
    }

    /**
     * 是否需要子屏投射
     */
    fun isNeedCastNavi(): Boolean {
        return ParamSettings.getMapNaviTypeEnum() == MapNaviTypeEnum.MotorCastNavi ||
                ParamSettings.getMapNaviTypeEnum() == MapNaviTypeEnum.CarCastNavi
    }

    /**
     * 注册应用
     */
    fun register(deviceId: String, terminalName: String, productNo: String? = null) {
        // Overwrites all three fields, so omitting productNo resets it to null.
        this.deviceId = deviceId
        this.terminalName = terminalName
        this.productNo = productNo
    }

    /**
     *  注册高德LicenseId
     */
    fun registerLicense(gdLicenseId: String, gdDeviceId: String) {
        this.gdLicenseId = gdLicenseId
        this.gdDeviceId = gdDeviceId
        // The license device id becomes both deviceId and terminalName, and productNo becomes
        // null.
        register(gdDeviceId, gdDeviceId)
    }

    /**
     * 重新设置网络请求Header
     */
    fun resetNetworkHeader() {
        context?.let {
            // Passes App.init a list holding only this interceptor.
            App.init(it, arrayListOf(object : BasicParamsInterceptor() {
                override fun getHeaders(): Map<String, String> {
                    // The same timestamp goes into API-TIMESTAMP and into the signature, so the
                    // two always match.
                    val timestamp = System.currentTimeMillis().toString()
                    val headers = LinkedHashMap<String, String>()
                    headers["API-TIMESTAMP"] = timestamp
                    headers["API-DEVICE"] = "Android"
                    //车友Token
                    val token =
                        YMSharedPreferenceManager.getInstance()
                            .getString(OpenSdkConstants.KEY_APP_TOKEN, "")
                    // Each optional header is added only when its stored value is non-empty. The
                    // ?: "" only satisfies the nullable type.
                    if (!TextUtils.isEmpty(token)) {
                        headers["Authorization"] = token ?: ""
                    }
                    //sdkToken
                    val sdkTken =
                        YMSharedPreferenceManager.getInstance()
                            .getString(OpenSdkConstants.KEY_OPEN_SDK_TOKEN, "")
                    if (!TextUtils.isEmpty(sdkTken)) {
                        headers["SdkAuthorization"] = sdkTken ?: ""
                    }
                    //语言
                    val language =
                        YMSharedPreferenceManager.getInstance()
                            .getString(OpenSdkConstants.KEY_ACCEPT_LANGUAGE, "")
                    if (!TextUtils.isEmpty(language)) {
                        headers["Accept-Language"] = language ?: ""
                    }
                    //推送registrationId
                    val registrationId =
                        YMSharedPreferenceManager.getInstance()
                            .getString(OpenSdkConstants.KEY_REGISTRATION_ID, "")
                    if (!TextUtils.isEmpty(registrationId)) {
                        headers["registration-id"] = registrationId ?: ""
                    }
                    // Signature: md5 of timestamp + device + salt
                    val sign = DigestUtils.md5(timestamp + "Android" + "YOUR_API_SIGN_SALT")
                    headers["API-SIGN"] = sign
                    return headers
                }
            }), null)
        }
    }

    /**
     * 设置日志是否打印
     */
    fun setLogEnable(isPrint: Boolean): MapService {
        // The print flag is set even when context is null. The log file is created only when
        // context exists and printing is on.
        YMLogUtils.isPrint = isPrint
        context?.let {
            if (isPrint) {
                val sdcard = FileUtils.createExternalFile(it, 3, "ym_sdk")
                YMLogUtils.createNewFile(sdcard.absolutePath, "ym_sdk.log")
                YMLogUtils.writeLog("MapService", "sdk init start")
            }
        }
        return this
    }

    /**
     * A null or empty argument keeps the current MotorFansLogic value. The !! is reached only
     * after the emptiness check.
     */
    fun setProjectHostVersion(host: String?, apiVersion: String?) {
        if (!TextUtils.isEmpty(host)) {
            // Assigns the static HOST on MotorFansLogic, so it affects every later use of that
            // value.
            MotorFansLogic.HOST = host!!
        }
        if (!TextUtils.isEmpty(apiVersion)) {
            MotorFansLogic.API_VERSION = apiVersion!!
        }
    }
}
