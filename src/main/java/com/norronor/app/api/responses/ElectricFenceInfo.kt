/*
 * Holds one fence record whose fields are all strings, and copies it to and from an Android Parcel
 * by writing and reading the eight strings in one fixed order.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class ElectricFenceInfo(val customerId:String?,val equipmentCode:String?,val fenceRadius:String?,
                             val id:String,val latitude:String?,val longitude:String?,val status:String?,
                             val vehicleId:String?): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(customerId)
        out.writeString(equipmentCode)
        out.writeString(fenceRadius)
        // Parcel string writes accept null, so the nullable fields need no presence flag; id is
        // the only non-nullable field.
        out.writeString(id)
        out.writeString(latitude)
        out.writeString(longitude)
        out.writeString(status)
        out.writeString(vehicleId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ElectricFenceInfo> {
            // Reads in the write order. A null id read from the parcel makes the !! throw
            // NullPointerException rather than build an object.
            override fun createFromParcel(parcel: Parcel) =
                ElectricFenceInfo(
                    customerId = parcel.readString(),
                    equipmentCode = parcel.readString(),
                    fenceRadius = parcel.readString(),
                    id = parcel.readString()!!,
                    latitude = parcel.readString(),
                    longitude = parcel.readString(),
                    status = parcel.readString(),
                    vehicleId = parcel.readString())

            override fun newArray(size: Int): Array<ElectricFenceInfo?> {
                return arrayOfNulls(size)        }        }    }
}
