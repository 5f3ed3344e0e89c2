/*
 * Stateless Parcelable: nothing is written, and unparcelling returns a new, empty SpeedLimit
 * instance.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/** No caller reads a member, so it parcels as nothing. */
class SpeedLimit : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpeedLimit> = object : Parcelable.Creator<SpeedLimit> {
            override fun createFromParcel(parcel: Parcel): SpeedLimit = SpeedLimit()

            override fun newArray(size: Int): Array<SpeedLimit?> = arrayOfNulls(size)
        }
    }
}
