/*
 * Holds device connection details, all as optional strings, and writes them to a Parcel in
 * declaration order. createFromParcel reads them back in that same order, so reordering either
 * side shifts every later value into the wrong field. Null strings survive the round trip because
 * writeString and readString both handle null.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class DeviceAnalysisConfig(
    val name: String?,
    val password: String?,
    val mac: String?,
    val deviceid: String?,
    val deviceModel: String?,
    val model: String?,
): Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(name)
        writeString(password)
        writeString(mac)
        writeString(deviceid)
        writeString(deviceModel)
        writeString(model)
    }

    override fun describeContents() = 0

    companion object CREATOR: Parcelable.Creator<DeviceAnalysisConfig> {
        override fun createFromParcel(p: Parcel): DeviceAnalysisConfig = with(p) {
            return DeviceAnalysisConfig(
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<DeviceAnalysisConfig>(size)
    }

}
