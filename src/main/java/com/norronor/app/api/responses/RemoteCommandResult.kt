/*
 * Carries a remote command's outcome through Android's Parcel mechanism. writeToParcel writes the
 * six fields as strings in declaration order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so reordering either side breaks the round trip.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class RemoteCommandResult(
    val id: String,
    val result: String?,
    val commandType: String?,
    val equipmentCode: String?,
    val commandState: String,
    val sendState: String
) : Parcelable {
    /**
     * Fields are read by position, and the non-null id, commandState and sendState use !!, so a
     * parcel holding null in any of those slots throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(result)
        parcel.writeString(commandType)
        parcel.writeString(equipmentCode)
        parcel.writeString(commandState)
        parcel.writeString(sendState)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemoteCommandResult> {
        override fun createFromParcel(parcel: Parcel): RemoteCommandResult {
            return RemoteCommandResult(parcel)
        }

        override fun newArray(size: Int): Array<RemoteCommandResult?> {
            return arrayOfNulls(size)
        }
    }
}
