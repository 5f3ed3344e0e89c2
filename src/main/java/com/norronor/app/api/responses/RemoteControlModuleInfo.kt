/*
 * Parcels a remote control module's display info. writeToParcel and the Parcel constructor must
 * handle code, name, iconRes, desc and state in the same order, with CREATOR rebuilding instances
 * from a parcel.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class RemoteControlModuleInfo(
    val code:String,
    val name:String,
    val iconRes:Int,
    val desc:String?,
    val state:Boolean
):Parcelable{
    /**
     * The Boolean travels as an Int: writeToParcel stores 1 or 0, and any nonzero value read back
     * counts as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt()!=0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeInt(iconRes)
        parcel.writeString(desc)
        parcel.writeInt(if (state) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemoteControlModuleInfo> {
        override fun createFromParcel(parcel: Parcel): RemoteControlModuleInfo {
            return RemoteControlModuleInfo(parcel)
        }

        override fun newArray(size: Int): Array<RemoteControlModuleInfo?> {
            return arrayOfNulls(size)
        }
    }
}
