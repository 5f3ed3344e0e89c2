package com.norronor.app.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import library.common.App
import library.common.util.LogUtils

/**
 * Checks of system switches the app needs (location, Wi-Fi, notification access) and the
 * system settings screens that turn them on.
 */
object PermissionSettingUtil {
    private const val ACTION_NOTIFICATION_LISTENER_SETTINGS =
        "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"

    /** Whether location is switched on (GPS or network location). */
    @JvmStatic
    fun isLocServiceEnable(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /** Whether Wi-Fi is switched on. */
    @JvmStatic
    fun verifyWifiOpen(context: Context): Boolean {
        val manager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            ?: return false
        return manager.isWifiEnabled
    }

    /** Opens the system Wi-Fi settings. */
    @JvmStatic
    fun openWifiSettings() {
        val context = App.getInstance().applicationContext ?: return
        start(context, Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    /** Whether the user has given this app notification access (its listener service is on). */
    @JvmStatic
    fun isNLServiceEnabled(context: Context): Boolean =
        NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)

    /** Opens the notification access settings; the result comes back with requestCode. */
    @JvmStatic
    fun jumpToNotificationListenerSettings(activity: Activity, requestCode: Int) {
        startForResult(activity, Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS), requestCode)
    }

    /** Opens this app's "display over other apps" setting; the result comes back with requestCode. */
    @JvmStatic
    fun jumpOverlaySetting(activity: Activity, requestCode: Int) {
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:" + activity.packageName)
        )
        startForResult(activity, intent, requestCode)
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // No settings screen for this on the device.
            LogUtils.e(e)
        }
    }

    private fun startForResult(activity: Activity, intent: Intent, requestCode: Int) {
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }
}
