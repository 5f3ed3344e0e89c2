/*
 * Holds five optional text fields of a response item and lets Android pass it between components
 * by writing them to a Parcel and reading them back in the same order.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class StandardValue(
    val instruction: String?,
    val instructionCode: String?,
    val value: String?,
    val valueShow: String?,
    val remark: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(instruction)
        out.writeString(instructionCode)
        out.writeString(value)
        out.writeString(valueShow)
        out.writeString(remark)
    }

    companion object CREATOR : Parcelable.Creator<StandardValue> {
        /**
         * Reads the five strings in the order writeToParcel wrote them, so any change to one
         * method's order must be made in the other.
         */
        override fun createFromParcel(parcel: Parcel): StandardValue = StandardValue(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int): Array<StandardValue?> = arrayOfNulls(size)
    }
}
