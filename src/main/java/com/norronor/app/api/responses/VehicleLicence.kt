package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/** Nested in VehicleAddRequest, which reads it with CREATOR and writes it with writeToParcel. */
class VehicleLicence : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {}
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<VehicleLicence> {
            override fun createFromParcel(source: Parcel) = VehicleLicence()
            override fun newArray(size: Int): Array<VehicleLicence?> = arrayOfNulls(size)
        }
    }
}
