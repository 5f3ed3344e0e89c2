/*
 * Top-level parcelable for equipment data: an integrity flag and an optional list of groups, each
 * of which carries its own items. Writing walks the response, then the groups, then the items in
 * one parcel. Reading must consume them in the identical sequence, or every later field shifts.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class EquipmentResponse(
    val integrity: Boolean, // 是否完整
    val groups: List<EquipmentGroup>?, // 内容
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        // 0 marks a null list, otherwise the size and the groups follow
        if (parcel.readInt() == 0) {
            null
        } else {
            // For a present but empty list the parcel holds 1 then 0, so this yields an empty list
            // rather than null.
            val size = parcel.readInt()
            ArrayList<EquipmentGroup>(size).apply {
                repeat(size) { add(EquipmentGroup.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written first because the constructor's first read is this flag.
        parcel.writeInt(if (integrity) 1 else 0)
        if (groups == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(groups.size)
            for (group in groups) {
                // Each group writes its own presence marker and size for its items, nesting the
                // same 0/1-then-size layout.
                group.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EquipmentResponse> {
        override fun createFromParcel(parcel: Parcel): EquipmentResponse {
            return EquipmentResponse(parcel)
        }

        override fun newArray(size: Int): Array<EquipmentResponse?> {
            return arrayOfNulls<EquipmentResponse>(size)
        }
    }
}
