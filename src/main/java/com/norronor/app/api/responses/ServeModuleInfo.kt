/*
 * Service tile data that can pass through a Parcel: six strings and one int are written in
 * declaration order, and the creator reads them back in that same order.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/** Service module tile; needVehicle "1" means it needs a vehicle. */
data class ServeModuleInfo(
    val code: String,
    val name: String,
    val nameEn: String?,
    val icon: String?,
    val iconRes: Int,
    val backgroundPic: String?,
    val needVehicle: String
) : Parcelable {
    /**
     * Field order here is the contract with createFromParcel; iconRes is the only int, written
     * between icon and backgroundPic, so moving it shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(name)
        out.writeString(nameEn)
        out.writeString(icon)
        out.writeInt(iconRes)
        out.writeString(backgroundPic)
        out.writeString(needVehicle)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServeModuleInfo> = object : Parcelable.Creator<ServeModuleInfo> {
            // The !! on code, name and needVehicle throws NullPointerException if the parcel holds
            // null there; nameEn, icon and backgroundPic stay nullable.
            override fun createFromParcel(parcel: Parcel): ServeModuleInfo = ServeModuleInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<ServeModuleInfo?> = arrayOfNulls(size)
        }
    }
}
