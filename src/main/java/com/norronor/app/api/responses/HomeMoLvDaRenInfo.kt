/*
 * Parcels a name, a description and a boolean state. The two nullable strings are written first,
 * then the state.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class HomeMoLvDaRenInfo(val name: String?, val desc: String?, val state: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(name)
        writeString(desc)
        // The Boolean is stored as an int: 1 for true and 0 for false.
        writeInt(if (state) {
            1
        } else {
            0
        })
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeMoLvDaRenInfo> =
                object : Parcelable.Creator<HomeMoLvDaRenInfo> {
                    override fun createFromParcel(parcel: Parcel): HomeMoLvDaRenInfo {
                        // Reading treats any non-zero int as true, so the written 1 comes back as
                        // true; the two strings must be read in the same order they were written.
                        return HomeMoLvDaRenInfo(parcel.readString(), parcel.readString(), parcel.readInt() != 0)
                    }

                    override fun newArray(size: Int): Array<HomeMoLvDaRenInfo?> {
                        return arrayOfNulls(size)
                    }
                }
    }


}
