/*
 * Carries a fault code and its optional description between Android components by writing both
 * strings to a Parcel and reading them back in the same order through the CREATOR.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

// 故障详情
data class EquipmentFaultCode(
    val code: String, // 故障代码
    val desc: String?, // 故障描述
) : Parcelable {
    /**
     * Reads the fields in writeToParcel's order; the non-null assertion throws if the code arrives
     * as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(desc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EquipmentFaultCode> {
        override fun createFromParcel(parcel: Parcel): EquipmentFaultCode {
            return EquipmentFaultCode(parcel)
        }

        override fun newArray(size: Int): Array<EquipmentFaultCode?> {
            return arrayOfNulls<EquipmentFaultCode>(size)
        }
    }
}
