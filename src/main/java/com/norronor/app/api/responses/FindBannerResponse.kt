/*
 * Wraps an optional FindBannerInfo for parceling and hands the nested object's bytes to that
 * class's own writer and CREATOR.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class FindBannerResponse(val tileAreaSettingVO: FindBannerInfo?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Presence flag, then the info itself
        if (tileAreaSettingVO == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The info's fields follow the flag directly in the same parcel, with no size or
            // marker between them.
            tileAreaSettingVO.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FindBannerResponse> =
                object : Parcelable.Creator<FindBannerResponse> {
                    override fun createFromParcel(parcel: Parcel): FindBannerResponse {
                        // The flag is read first, and only a non-zero value passes the parcel on
                        // to FindBannerInfo.CREATOR to read the nested fields.
                        return FindBannerResponse(if (parcel.readInt() == 0) null
                                else FindBannerInfo.CREATOR.createFromParcel(parcel))
                    }

                    override fun newArray(size: Int): Array<FindBannerResponse?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
