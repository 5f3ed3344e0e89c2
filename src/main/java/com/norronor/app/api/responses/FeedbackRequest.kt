/*
 * Bundles a feedback submission into a Parcel and back: a type code, text, optional device and app
 * details, and optional picture and video lists. Unlike the equipment classes, the string lists
 * use the Parcel's built-in string-list methods. These encode a null list themselves, so no manual
 * presence marker is written.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class FeedbackRequest(
    val typeCode: String,
    val content: String,
    val osType: String?,
    val phoneModel: String?,
    val osVersion: String?,
    val appVersion: String?,
    val picList: List<String>?,
    val videoList: List<String>?,
) : Parcelable {
    /**
     * typeCode and content are asserted non-null, so a parcel carrying null for either throws on
     * reading.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typeCode)
        parcel.writeString(content)
        parcel.writeString(osType)
        parcel.writeString(phoneModel)
        parcel.writeString(osVersion)
        parcel.writeString(appVersion)
        // The two lists must follow the four strings in this order, pictures before videos, to
        // match the constructor.
        parcel.writeStringList(picList)
        parcel.writeStringList(videoList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedbackRequest> {
        override fun createFromParcel(parcel: Parcel): FeedbackRequest {
            return FeedbackRequest(parcel)
        }

        override fun newArray(size: Int): Array<FeedbackRequest?> {
            return arrayOfNulls<FeedbackRequest>(size)
        }
    }
}
