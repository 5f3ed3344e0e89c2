/*
 * Holds a socket address, an IP string and a port, and passes it between Android components as a
 * Parcel.
 */
package com.norronor.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * wifi配置
 * @param ip ip地址
 * @param port socket端口
 */
data class WifiSocketConfig(
    val ip: String,
    val port: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The string is written before the int, so readWifiSocketConfig must read in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ip)
        dest.writeInt(port)
    }

    companion object CREATOR : Parcelable.Creator<WifiSocketConfig> {
        override fun createFromParcel(parcel: Parcel): WifiSocketConfig {
            return parcel.readWifiSocketConfig()
        }

        override fun newArray(size: Int): Array<WifiSocketConfig?> {
            return arrayOfNulls(size)
        }
    }
}

private fun Parcel.readWifiSocketConfig(): WifiSocketConfig {
    // ip throws if read as null.
    return WifiSocketConfig(readString()!!, readInt())
}
