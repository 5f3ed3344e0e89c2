/*
 * Holds one OTA firmware upgrade record (device code, result, schedule id, state and progress) so
 * Android can pass it between components in a Parcel. writeToParcel writes the five fields in
 * declaration order, and CREATOR reads them back in that same order, so the two must be changed
 * together.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/**
 * 功能描述：OTA固件升级信息
 */

data class OTAUpdateResponse(
    val equipmentCode: String?, //设备编码
    val result: String?, //升级结果
    val scheduleId: String, //升级ID
    val state: String?, //升级状态
    val processRate:Int//升级进度
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<OTAUpdateResponse> {
        override fun createFromParcel(parcel: Parcel): OTAUpdateResponse {
            // Reads four strings and an int in the order writeToParcel wrote them; the third
            // string is unwrapped with !! to fit the non-null scheduleId, so a null in that slot
            // throws NullPointerException.
            return OTAUpdateResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OTAUpdateResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(equipmentCode)
        out.writeString(result)
        out.writeString(scheduleId)
        out.writeString(state)
        out.writeInt(processRate)
    }
}
