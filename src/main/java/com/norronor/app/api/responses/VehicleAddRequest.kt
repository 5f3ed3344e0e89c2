/*
 * Bundles two codes, an invoice and a vehicle licence into one Parcelable. writeToParcel writes
 * the two strings and then delegates to each nested object's own writeToParcel. createFromParcel
 * reads in that same order through Invoice.CREATOR and then VehicleLicence.CREATOR, so each nested
 * reader must consume exactly what its writer wrote.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class VehicleAddRequest(
    val productCode:String?,
    val deviceCode:String?,
    val invoice: Invoice,
    val vehicleLicence: VehicleLicence
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleAddRequest> = object : Parcelable.Creator<VehicleAddRequest> {
            override fun createFromParcel(parcel: Parcel): VehicleAddRequest {
                return VehicleAddRequest(
                    parcel.readString(),
                    parcel.readString(),
                    Invoice.CREATOR.createFromParcel(parcel),
                    VehicleLicence.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<VehicleAddRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productCode)
        parcel.writeString(deviceCode)
        // The invoice goes before the licence, matching the read order in createFromParcel.
        invoice.writeToParcel(parcel, flags)
        vehicleLicence.writeToParcel(parcel, flags)
    }
}
