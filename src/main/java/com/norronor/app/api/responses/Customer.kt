/*
 * Parcelable with no state: writing puts nothing into the Parcel, and reading back yields a fresh
 * empty Customer.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/** No caller reads a member, so it parcels as nothing. */
class Customer : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Customer> = object : Parcelable.Creator<Customer> {
            override fun createFromParcel(parcel: Parcel): Customer = Customer()

            override fun newArray(size: Int): Array<Customer?> = arrayOfNulls(size)
        }
    }
}
