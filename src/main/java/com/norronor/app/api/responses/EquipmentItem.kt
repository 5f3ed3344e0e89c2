/*
 * Parcels one named data entry as five strings: its raw value, display value, unit and state. The
 * constructor reads them back in the same order, and EquipmentGroup calls these methods directly
 * for each item in its list.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

// 数据项目
data class EquipmentItem(
    val name: String, // 数据名称
    val value: String?, // 数据值
    val valueShow: String?, // 展示值
    val unit: String?, // 数据单位
    var state: String?, // 数据状态
) : Parcelable {
    /**
     * Only name is asserted non-null; the other four strings may come back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeString(valueShow)
        parcel.writeString(unit)
        // State is a var, so the value written is whatever it holds at the moment of parceling.
        parcel.writeString(state)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EquipmentItem> {
        override fun createFromParcel(parcel: Parcel): EquipmentItem {
            return EquipmentItem(parcel)
        }

        override fun newArray(size: Int): Array<EquipmentItem?> {
            return arrayOfNulls<EquipmentItem>(size)
        }
    }
}
