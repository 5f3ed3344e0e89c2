/*
 * Carries seven nullable licence strings through a Parcel, writing and reading them in declaration
 * order, from faceUrl to engineNumber.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/** The vehicle licence part of VehicleAddRequest: both photos, the form's fields and the face OCR's VIN and engine number. */
data class VehicleLicence(
    val faceUrl: String?,
    val backUrl: String?,
    val brand: String?,
    val model: String?,
    val series: String?,
    val vinCode: String?,
    val engineNumber: String?
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The order must match createFromParcel's positional reads; since every field is nullable, a
     * null written here comes back as null rather than failing.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(faceUrl)
        out.writeString(backUrl)
        out.writeString(brand)
        out.writeString(model)
        out.writeString(series)
        out.writeString(vinCode)
        out.writeString(engineNumber)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<VehicleLicence> {
            // Seven readString calls fill faceUrl, backUrl, brand, model, series, vinCode and
            // engineNumber by position, so a new field needs a write and a read at the same place.
            override fun createFromParcel(source: Parcel) = VehicleLicence(source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(), source.readString())
            override fun newArray(size: Int): Array<VehicleLicence?> = arrayOfNulls(size)
        }
    }
}
