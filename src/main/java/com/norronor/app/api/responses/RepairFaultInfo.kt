/*
 * Stateless Parcelable: writeToParcel adds nothing, and createFromParcel reads nothing and returns
 * a new empty RepairFaultInfo.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/** No caller reads a member, so it parcels as nothing. */
class RepairFaultInfo : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RepairFaultInfo> = object : Parcelable.Creator<RepairFaultInfo> {
            override fun createFromParcel(parcel: Parcel): RepairFaultInfo = RepairFaultInfo()

            override fun newArray(size: Int): Array<RepairFaultInfo?> = arrayOfNulls(size)
        }
    }
}
