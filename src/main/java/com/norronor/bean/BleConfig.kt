/*
 * Carries a device code, Wi-Fi credentials and an optional device model between Android components
 * as a Parcel, written in declaration order and read back in that order.
 */
package com.norronor.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 蓝牙配置
 * @param deviceCode 外部编号
 * @param ssid Wi-Fi
 * @param pass 密码
 */
data class BleConfig(
    val deviceCode: String,
    val ssid: String,
    val pass: String,
    val deviceModel: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceCode)
        dest.writeString(ssid)
        dest.writeString(pass)
        dest.writeString(deviceModel)
    }

    companion object CREATOR : Parcelable.Creator<BleConfig> {
        override fun createFromParcel(parcel: Parcel): BleConfig {
            return parcel.readBleConfig()
        }

        override fun newArray(size: Int): Array<BleConfig?> {
            return arrayOfNulls(size)
        }
    }
}

private fun Parcel.readBleConfig(): BleConfig {
    // Reads the four strings in the order writeToParcel wrote them; the first three throw if null,
    // while deviceModel stays nullable.
    return BleConfig(readString()!!, readString()!!, readString()!!, readString())
}
