/*
 * Wraps a Long id and a name as a Parcelable. The companion CREATOR rebuilds an instance by
 * reading the fields in exactly the order writeToParcel wrote them.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class AddTrackTraceResponse(
   val  trid:Long,
    val trname:String
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(trid)
        parcel.writeString(trname)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddTrackTraceResponse> {
        override fun createFromParcel(parcel: Parcel): AddTrackTraceResponse {
            // Reads trid, then trname, mirroring writeToParcel. The !! assertion relies on trname
            // never being written as null.
            return AddTrackTraceResponse(parcel.readLong(),parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AddTrackTraceResponse?> {
            return arrayOfNulls(size)
        }
    }
}
