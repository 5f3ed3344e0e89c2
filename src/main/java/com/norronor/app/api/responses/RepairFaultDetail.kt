/*
 * Parcels a repair record with its optional vehicle, customer and fault list. Each nullable nested
 * value is preceded by an Int marker, 0 for null and 1 for present. The Parcel constructor checks
 * that marker before handing off to the nested type's CREATOR, so writeToParcel and the
 * constructor must keep identical field order.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class RepairFaultDetail(
    val id:String,
    val state:String,
    val submitTime:String,
    val vehicle:VehicleInfo?,
    val customer: Customer?,
    val createUserName:String,
    val faults:List<RepairFaultInfo>?
):Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if(parcel.readInt()==0) null else VehicleInfo.CREATOR.createFromParcel(parcel),
        if(parcel.readInt()==0) null else Customer.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        if(parcel.readInt()==0) null else arrayListOf<RepairFaultInfo>().apply {
            repeat(parcel.readInt()){
                add(RepairFaultInfo.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(state)
        parcel.writeString(submitTime)
        if(vehicle==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            vehicle.writeToParcel(parcel,flags)
        }
        if(customer==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            customer.writeToParcel(parcel,flags)
        }
        parcel.writeString(createUserName)
        if(faults==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(faults.size)
            faults.forEach { item->item.writeToParcel(parcel,flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RepairFaultDetail> {
        override fun createFromParcel(parcel: Parcel): RepairFaultDetail {
            return RepairFaultDetail(parcel)
        }

        override fun newArray(size: Int): Array<RepairFaultDetail?> {
            return arrayOfNulls(size)
        }
    }
}
