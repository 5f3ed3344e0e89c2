/*
 * Parcels two nullable strings, code and name, and the int iconRes, in that fixed order.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class HomeModuleInfo(val code: String?, val name: String?, val iconRes: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null directly, so no presence flags are needed here, and the int is
     * always written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(code)
            writeString(name)
            writeInt(iconRes)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeModuleInfo> =
                object : Parcelable.Creator<HomeModuleInfo> {
                    override fun createFromParcel(parcel: Parcel): HomeModuleInfo {
                        // Values come back in the order they were written: code, name, then
                        // iconRes. Swapping the two readString calls would silently exchange code
                        // and name.
                        return HomeModuleInfo(parcel.readString(), parcel.readString(), parcel.readInt())
                    }

                    override fun newArray(size: Int): Array<HomeModuleInfo?> {
                        return arrayOfNulls(size)
                    }
                }
    }


}
