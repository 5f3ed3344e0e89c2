/*
 * Holds an equipment check result with a nullable list of fault codes and copies it through an
 * Android Parcel. It writes five strings, then the list as a flag, a size and each item in turn,
 * and createFromParcel reads them back in that same order.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class EquipmentCheckingResponse(val id:String,val equipmentCode:String,val commandType:String?,
                                     var commandState:String?,var repairMileage:String?,
                                     var faults:List<EquipmentFaultCode>?):Parcelable{
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(equipmentCode)
        out.writeString(commandType)
        out.writeString(commandState)
        out.writeString(repairMileage)
        if (faults == null) { out.writeInt(0)
        } else { out.writeInt(1)
            // faults is a var, so Kotlin cannot smart-cast it after the null check and needs !!
            // here.
            out.writeInt(faults!!.size)
            for (item in faults!!) {
                item.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<EquipmentCheckingResponse> {
            // MutableList(n) calls its lambda n times in index order, so each call reads the next
            // fault; a written size of 2 yields two reads.
            override fun createFromParcel(parcel: Parcel): EquipmentCheckingResponse { return EquipmentCheckingResponse(
                    id = parcel.readString()!!,
                    equipmentCode = parcel.readString()!!,
                    commandType = parcel.readString(),
                    commandState = parcel.readString(),
                    repairMileage = parcel.readString(),
                    faults = if (parcel.readInt() == 0) null else MutableList(parcel.readInt())
                    { EquipmentFaultCode.CREATOR.createFromParcel(parcel) })
            }
            override fun newArray(size: Int): Array<EquipmentCheckingResponse?> {
                return arrayOfNulls(size)
            } } }

}
