/*
 * Holds one recorded point: a time, a location string and several speed and acceleration values.
 * It flattens them into a parcel as fixed-order primitives, with no flags or sizes.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class HarshPoint(
    val centripetalAcc: Double,
    val locateTime: Long,
    val location: String,
    val speed: Double,
    val acceleration: Double,
    val initialSpeed: Double,
    val endSpeed: Double,
    val speedLimit: Double
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in constructor order, and the reader relies on position alone, so both sides
     * must keep exactly this sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeDouble(centripetalAcc)
        writeLong(locateTime)
        writeString(location)
        writeDouble(speed)
        writeDouble(acceleration)
        writeDouble(initialSpeed)
        writeDouble(endSpeed)
        writeDouble(speedLimit)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HarshPoint> =
            object : Parcelable.Creator<HarshPoint> {
                override fun createFromParcel(parcel: Parcel): HarshPoint {
                    // Arguments are read in the order they were written; location uses !! because
                    // the field is non-null, so a null string in the parcel throws here.
                    return HarshPoint(parcel.readDouble(), parcel.readLong(), parcel.readString()!!,
                        parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble(),
                        parcel.readDouble())
                }

                override fun newArray(size: Int): Array<HarshPoint?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
