/*
 * Holds an uploaded invoice photo's address and its OCR fields, and carries them through a Parcel
 * as four nullable strings in declaration order.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/** The invoice part of VehicleAddRequest: the uploaded photo and the fields its OCR fills. */
data class Invoice(
    val invoiceUrl: String?,
    val preTaxAmount: String?,
    val purchaserName: String?,
    val invoiceDate: String?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * This order is the contract with createFromParcel's positional reads (url, amount, purchaser,
     * date); reordering either side would silently swap fields, and a null written here comes back
     * as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(invoiceUrl)
        out.writeString(preTaxAmount)
        out.writeString(purchaserName)
        out.writeString(invoiceDate)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Invoice> {
            override fun createFromParcel(source: Parcel) =
                Invoice(source.readString(), source.readString(), source.readString(), source.readString())
            override fun newArray(size: Int): Array<Invoice?> = arrayOfNulls(size)
        }
    }
}
