/*
 * Holds a device code, Wi-Fi credentials, an access point bssid and an optional device model, and
 * round-trips them through a Parcel by writing and reading five strings in one fixed order.
 */
package com.norronor.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Wi-Fi连接方式
 * @param deviceCode 外部编号
 * @param ssid Wi-Fi
 * @param pass 密码
 * @param bssid bssid Wi-Fi 当前标识
 */
data class WifiConfig(
    val deviceCode: String,
    val ssid: String,
    val pass: String,
    val bssid: String,
    val deviceModel: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reordering these writes without changing readWiFiConfig would swap fields on read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceCode)
        dest.writeString(ssid)
        dest.writeString(pass)
        dest.writeString(bssid)
        dest.writeString(deviceModel)
    }

    companion object CREATOR : Parcelable.Creator<WifiConfig> {
        override fun createFromParcel(parcel: Parcel): WifiConfig {
            return parcel.readWiFiConfig()
        }

        override fun newArray(size: Int): Array<WifiConfig?> {
            return arrayOfNulls(size)
        }
    }
}

private fun Parcel.readWiFiConfig(): WifiConfig {
    // Only deviceModel may come back null; the others throw on null.
    return WifiConfig(readString()!!, readString()!!, readString()!!, readString()!!, readString())
}
