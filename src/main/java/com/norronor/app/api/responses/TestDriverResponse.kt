/*
 * Carries thirteen required text fields of a response record and makes it Parcelable, so it can be
 * written field by field into a Parcel and rebuilt from one; writeToParcel and createFromParcel
 * must keep the same field order.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class TestDriverResponse(
    val appointmentTime: String,
    val customerId: String,
    val id: String,
    val merchantAddress: String,
    val merchantId: String,
    val merchantName: String,
    val operationTime: String,
    val operator: String,
    val operatorId: String,
    val state: String,
    val submitTime: String,
    val vehicleId: String,
    val vehicleModel: String
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes the fields in constructor order, which is the sequence createFromParcel reads them
     * back in.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(appointmentTime)
        out.writeString(customerId)
        out.writeString(id)
        out.writeString(merchantAddress)
        out.writeString(merchantId)
        out.writeString(merchantName)
        out.writeString(operationTime)
        out.writeString(operator)
        out.writeString(operatorId)
        out.writeString(state)
        out.writeString(submitTime)
        out.writeString(vehicleId)
        out.writeString(vehicleModel)
    }

    companion object CREATOR : Parcelable.Creator<TestDriverResponse> {
        /**
         * Each readString result is forced non-null with !!, so a Parcel holding a null string in
         * any position throws a NullPointerException instead of building the object.
         */
        override fun createFromParcel(parcel: Parcel) = TestDriverResponse(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill.
         */
        override fun newArray(size: Int): Array<TestDriverResponse?> = arrayOfNulls(size)
    }
}
