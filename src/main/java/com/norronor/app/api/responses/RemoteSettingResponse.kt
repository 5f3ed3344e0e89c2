/*
 * Parcels one remote setting item, including an optional list of StandardValue entries.
 * writeToParcel emits nine strings and then the list, and the Parcel constructor reads them back
 * in the same sequence. The list is encoded as a presence flag, a size and then each element's own
 * parcel form, so both sides must keep that layout.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class RemoteSettingResponse(
    val id:String,
    val icon:String?,
    val equipmentCode:String,
    val itemCode:String,
    val itemName:String,
    val value:String?,
    val valueShow:String?,
    val type:String,
    val itemType:String,
    val standardValues:List<StandardValue>?
): Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        if(parcel.readInt()==0) null else arrayListOf<StandardValue>().apply {
            repeat(parcel.readInt()){
                add(StandardValue.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(icon)
        parcel.writeString(equipmentCode)
        parcel.writeString(itemCode)
        parcel.writeString(itemName)
        parcel.writeString(value)
        parcel.writeString(valueShow)
        parcel.writeString(type)
        parcel.writeString(itemType)
        // An empty list still writes flag 1 and size 0, so it comes back empty rather than null.
        if(standardValues==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(standardValues.size)
            standardValues.forEach { item->item.writeToParcel(parcel,flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemoteSettingResponse> {
        override fun createFromParcel(parcel: Parcel): RemoteSettingResponse {
            return RemoteSettingResponse(parcel)
        }

        override fun newArray(size: Int): Array<RemoteSettingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
