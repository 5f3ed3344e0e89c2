/*
 * Records a located point as a timestamp plus an optional location and name, parcelled as one long
 * followed by two strings in a fixed order.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class MarkPoint(val locatetime:Long,val location:String?,val locationName:String?):Parcelable{
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {out.writeLong(locatetime);out.writeString(location);out.writeString(locationName)}
    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<MarkPoint>{
            // Both strings may be null, so they are read back without any assertion.
            override fun createFromParcel(source: Parcel) = MarkPoint(source.readLong(), source.readString(), source.readString())
            override fun newArray(size: Int): Array<MarkPoint?> = arrayOfNulls(size)
        }
    }
}
