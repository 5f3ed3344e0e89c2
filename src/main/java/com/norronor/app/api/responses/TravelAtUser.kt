package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/** Nested in TravelListResponse and TravelDetailResponse, which read it with CREATOR and write it with writeToParcel. */
class TravelAtUser : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {}
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<TravelAtUser> {
            override fun createFromParcel(source: Parcel) = TravelAtUser()
            override fun newArray(size: Int): Array<TravelAtUser?> = arrayOfNulls(size)
        }
    }
}
