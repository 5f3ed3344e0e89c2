/*
 * Carries a banner's id, location, style and title plus an optional list of detail entries across
 * Android Parcels. writeToParcel and CREATOR.createFromParcel must stay mirror images: the reader
 * takes back the same ints and strings in the order the writer emits them. Adding, removing or
 * reordering a field therefore needs the same change on both sides.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class FindBannerInfo(val detailList: List<FindBannerDetail>?,
                          val id: String,
                          val location: String?,
                          val style: String?,
                          val title: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Presence flag, then size and items of the list
        if (detailList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(detailList.size)
            for (detail in detailList) {
                // Each detail writes itself inline into this same parcel, so the reader must fully
                // consume every detail before it reaches id.
                detail.writeToParcel(this, flags)
            }
        }
        writeString(id)
        writeString(location)
        writeString(style)
        writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FindBannerInfo> =
                object : Parcelable.Creator<FindBannerInfo> {
                    override fun createFromParcel(parcel: Parcel): FindBannerInfo {
                        // A zero flag means null; an empty list is written as flag 1 and size 0,
                        // so null and empty stay distinct after the round trip.
                        val detailList = if (parcel.readInt() == 0) {
                            null
                        } else {
                            val size = parcel.readInt()
                            val list = ArrayList<FindBannerDetail>(size)
                            repeat(size) { list.add(FindBannerDetail.CREATOR.createFromParcel(parcel)) }
                            list
                        }
                        // id is declared non-null, so a null string read here throws instead of
                        // producing a null id; the other three strings come back in writing order.
                        return FindBannerInfo(detailList, parcel.readString()!!, parcel.readString(),
                                parcel.readString(), parcel.readString())
                    }

                    override fun newArray(size: Int): Array<FindBannerInfo?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
