/*
 * Holds four UUID strings for a Bluetooth link and flattens them into a Parcel so they can be
 * passed between Android components.
 */
package com.norronor.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 蓝牙UUID配置
 */
data class BleUUIDConfig(
    val serviceUuid: String,
    val notifyUuid: String,
    val writeUuid: String,
    val characteristic: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(serviceUuid)
        dest.writeString(notifyUuid)
        dest.writeString(writeUuid)
        dest.writeString(characteristic)
    }

    /**
     * The companion is named CREATOR so Android finds it as the static field it uses to rebuild
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<BleUUIDConfig> {
        override fun createFromParcel(parcel: Parcel): BleUUIDConfig {
            return parcel.readBleUUIDConfig()
        }

        override fun newArray(size: Int): Array<BleUUIDConfig?> {
            return arrayOfNulls(size)
        }
    }
}

private fun Parcel.readBleUUIDConfig(): BleUUIDConfig {
    // All four fields are required, so any null read throws.
    return BleUUIDConfig(readString()!!, readString()!!, readString()!!, readString()!!)
}
