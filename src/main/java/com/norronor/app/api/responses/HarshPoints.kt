/*
 * Parcels a two-level nested list of HarshPoint in which the outer list and each inner list may be
 * null. Every level writes a 0/1 presence flag, and a present list then writes its size followed
 * by its items. The reader can then rebuild the same shape of nulls, empty lists and lengths.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class HarshPoints(val points:List<List<HarshPoint>?>?) :Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int)  = with(out){
        // Each list level: presence flag, then size and items
        if (points == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(points.size)
            // For example, listOf(listOf(a), null) writes 1 and 2, then 1, 1 and a's fields, then
            // 0 for the null inner list.
            points.forEach { list ->
                if (list == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(list.size)
                    list.forEach { point -> point.writeToParcel(this, flags) }
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HarshPoints> =
            object : Parcelable.Creator<HarshPoints> {
                override fun createFromParcel(parcel: Parcel): HarshPoints {
                    val points = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        val outer = ArrayList<List<HarshPoint>?>(size)
                        repeat(size) {
                            // For each outer slot, the flag decides between a null entry and an
                            // inner list whose size comes before its points. Null entries are
                            // kept, so outer positions match the original.
                            val inner = if (parcel.readInt() == 0) {
                                null
                            } else {
                                val innerSize = parcel.readInt()
                                val list = ArrayList<HarshPoint>(innerSize)
                                // Each call reads one point's fixed run of fields, which leaves
                                // the parcel positioned at the next point.
                                repeat(innerSize) { list.add(HarshPoint.CREATOR.createFromParcel(parcel)) }
                                list
                            }
                            outer.add(inner)
                        }
                        outer
                    }
                    return HarshPoints(points)
                }

                override fun newArray(size: Int): Array<HarshPoints?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
