/*
 * Parcels a banner entry made of an optional link, an optional picture and an integer sort value.
 * The three fields are written and read in the same order so the CREATOR can rebuild the entry.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class FindBannerDetail(
    val linkUrl: String?, // 跳转URL
    val pic: String?, // 图片
    val sort: Int, // 排序
) : Parcelable {
    /**
     * Nothing is asserted here, so null strings pass through; sort is a plain int with no null
     * case.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(linkUrl)
        parcel.writeString(pic)
        parcel.writeInt(sort)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FindBannerDetail> {
        override fun createFromParcel(parcel: Parcel): FindBannerDetail {
            return FindBannerDetail(parcel)
        }

        override fun newArray(size: Int): Array<FindBannerDetail?> {
            return arrayOfNulls<FindBannerDetail>(size)
        }
    }
}
