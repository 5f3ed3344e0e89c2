/*
 * Holds two Long ids and a name as a Parcelable. writeToParcel and CREATOR.createFromParcel move
 * the fields by position, so both must keep the same field order.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class AddTrackTerminalResponse(
    val sid: Long,
    val tid: Long,
    val name: String
) :Parcelable{

    /**
     * Writes sid, tid, then name. createFromParcel reads them back in this order, so reordering
     * either side swaps the two ids without error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(sid)
        parcel.writeLong(tid)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddTrackTerminalResponse> {
        override fun createFromParcel(parcel: Parcel): AddTrackTerminalResponse {
            return AddTrackTerminalResponse(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AddTrackTerminalResponse?> {
            return arrayOfNulls(size)
        }
    }
}
