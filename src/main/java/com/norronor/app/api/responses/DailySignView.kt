/*
 * Holds a daily sign-in result and copies it through a Parcel. writeToParcel and createFromParcel
 * must keep the same field order. The two Number fields travel as Serializable, and the Boolean
 * travels as an int of 1 or 0.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class DailySignView(
    val integral: Number,
    val continuousSignDays: Int,
    val signDates: List<String>?,
    val signIntegral: Number,
    val dailySign: Boolean,
): Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        out.writeSerializable(integral)
        out.writeInt(continuousSignDays)
        // A null list still round-trips, because createStringArrayList returns null for a list
        // written as null.
        out.writeStringList(signDates)
        out.writeSerializable(signIntegral)
        out.writeInt(if (dailySign) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR: Parcelable.Creator<DailySignView> {
        override fun createFromParcel(p: Parcel): DailySignView = with(p) {
            return DailySignView(
                readSerializable() as Number,
                readInt(),
                createStringArrayList(),
                readSerializable() as Number,
                readInt() != 0,
            )
        }


        override fun newArray(size: Int) = arrayOfNulls<DailySignView>(size)
    }
}
