package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/** Nested in VehicleAddRequest, which reads it with CREATOR and writes it with writeToParcel. */
class Invoice : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {}
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Invoice> {
            override fun createFromParcel(source: Parcel) = Invoice()
            override fun newArray(size: Int): Array<Invoice?> = arrayOfNulls(size)
        }
    }
}
