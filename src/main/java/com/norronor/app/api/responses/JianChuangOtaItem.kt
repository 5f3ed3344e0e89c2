/*
 * Carries one firmware entry and flattens it to a Parcel as two strings then two ints, which
 * createFromParcel reads back in that same order.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/**
 * 固件信息
 */
data class JianChuangOtaItem(val name:String,val version:String,val fileType:Int,var state:Int):Parcelable{
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {out.writeString(name);out.writeString(version);out.writeInt(fileType);out.writeInt(state)}
    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<JianChuangOtaItem>{
            override fun createFromParcel(source: Parcel) =
                JianChuangOtaItem(source.readString()!!, source.readString()!!, source.readInt(), source.readInt())
            override fun newArray(size: Int): Array<JianChuangOtaItem?> = arrayOfNulls(size)
        }
    }
}
