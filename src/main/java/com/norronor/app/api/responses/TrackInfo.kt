/*
 * Three Long ids that survive parcelling, written and read back as longs in sid, tid, trid order.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/** Track ids of the track service: service, terminal and trace. */
data class TrackInfo(
    val sid: Long,
    val tid: Long,
    val trid: Long
) : Parcelable {
    /**
     * createFromParcel reads three longs positionally into sid, tid and trid, so this write order
     * must stay in step with it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(sid)
        out.writeLong(tid)
        out.writeLong(trid)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackInfo> = object : Parcelable.Creator<TrackInfo> {
            override fun createFromParcel(parcel: Parcel): TrackInfo =
                TrackInfo(parcel.readLong(), parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int): Array<TrackInfo?> = arrayOfNulls(size)
        }
    }
}
