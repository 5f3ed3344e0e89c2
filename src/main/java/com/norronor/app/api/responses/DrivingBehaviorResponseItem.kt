/*
 * Carries one driving-behaviour record (speeds, distance, duration, three harsh-event groups with
 * their counts, and a speed-limit part) and flattens it into an Android Parcel and back.
 * writeToParcel and createFromParcel must walk the fields in the same order, because a Parcel
 * holds only positional values with no field names. Each nullable nested object is preceded by an
 * int flag so the reader knows whether to rebuild it.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class DrivingBehaviorResponseItem(
    val aveSpeed: Double,
    val distance: Long,
    val duration: Long,
    val harshAcceleration: HarshPoints?,
    val harshAccelerationCount: Int,
    val harshDeceleration: HarshPoints?,
    val harshDecelerationCount: Int,
    val harshSteering: HarshPoints?,
    val harshSteeringCount: Int,
    val maxSpeed: Double,
    val speedLimit: SpeedLimit?

    ):Parcelable{

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(aveSpeed)
        out.writeLong(distance)
        out.writeLong(duration)
        // Flag 0 means null and nothing else is written, while flag 1 means the HarshPoints
        // payload follows, so the reader consumes exactly what was written.
        if (harshAcceleration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            harshAcceleration.writeToParcel(out, flags)
        }
        out.writeInt(harshAccelerationCount)
        if (harshDeceleration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            harshDeceleration.writeToParcel(out, flags)
        }
        out.writeInt(harshDecelerationCount)
        if (harshSteering == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            harshSteering.writeToParcel(out, flags)
        }
        out.writeInt(harshSteeringCount)
        out.writeDouble(maxSpeed)
        if (speedLimit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            speedLimit.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<DrivingBehaviorResponseItem> {
        override fun createFromParcel(parcel: Parcel): DrivingBehaviorResponseItem {
            // Named arguments are evaluated in the order written here, which matches the write
            // order. Reordering them would shift every later read.
            return DrivingBehaviorResponseItem(
                aveSpeed = parcel.readDouble(),
                distance = parcel.readLong(),
                duration = parcel.readLong(),
                harshAcceleration = if (parcel.readInt() == 0) null else HarshPoints.CREATOR.createFromParcel(parcel),
                harshAccelerationCount = parcel.readInt(),
                harshDeceleration = if (parcel.readInt() == 0) null else HarshPoints.CREATOR.createFromParcel(parcel),
                harshDecelerationCount = parcel.readInt(),
                harshSteering = if (parcel.readInt() == 0) null else HarshPoints.CREATOR.createFromParcel(parcel),
                harshSteeringCount = parcel.readInt(),
                maxSpeed = parcel.readDouble(),
                speedLimit = if (parcel.readInt() == 0) null else SpeedLimit.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DrivingBehaviorResponseItem?> {
            return arrayOfNulls(size)
        }
    }
}
