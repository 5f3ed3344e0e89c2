/*
 * Flattens a titled group of equipment items into a Parcel and rebuilds it. Name, icon and the
 * integrity flag are written first, then each item is handed to EquipmentItem's own parceling, so
 * the nested data travels in one stream. The constructor and writeToParcel must keep the same
 * order.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class EquipmentGroup(

    val name: String, // 标题
    val icon: String?, // 图标
    val integrity: Boolean, // 是否完整
    val items: List<EquipmentItem>?, // 数据
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0,
        // 0 marks a null list, otherwise the size and the items follow
        if (parcel.readInt() == 0) {
            null
        } else {
            // Example: a two-item list is read as 1, then 2, then two item records. The size also
            // presizes the ArrayList.
            val size = parcel.readInt()
            ArrayList<EquipmentItem>(size).apply {
                repeat(size) { add(EquipmentItem.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(icon)
        // The boolean is stored as 1 or 0 because the constructor reads it back with readInt() !=
        // 0.
        parcel.writeInt(if (integrity) 1 else 0)
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for (item in items) {
                // Passes the flags through so each item writes its five strings directly into this
                // parcel, with no per-item type header.
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EquipmentGroup> {
        override fun createFromParcel(parcel: Parcel): EquipmentGroup {
            return EquipmentGroup(parcel)
        }

        override fun newArray(size: Int): Array<EquipmentGroup?> {
            return arrayOfNulls<EquipmentGroup>(size)
        }
    }
}
