/*
 * Vehicle data, an id, brand and model plus an optional equipmentCode and dbId, that can be passed
 * through a Parcel as five strings in declaration order.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class VehicleInfo(
    val id: String,
    val vehicleBrand: String,
    val vehicleModel: String,
    val equipmentCode: String?,
    val dbId: String?
) : Parcelable {
    /**
     * Write order is the contract with createFromParcel; adding a field needs a matching read at
     * the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(vehicleBrand)
        out.writeString(vehicleModel)
        out.writeString(equipmentCode)
        out.writeString(dbId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleInfo> = object : Parcelable.Creator<VehicleInfo> {
            // The first three reads use !!, so a null id, vehicleBrand or vehicleModel in the
            // parcel throws NullPointerException; equipmentCode and dbId stay nullable.
            override fun createFromParcel(parcel: Parcel): VehicleInfo = VehicleInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<VehicleInfo?> = arrayOfNulls(size)
        }
    }
}
