/*
 * Holds one topic content piece with its text, a quantity and its piece type, and passes it
 * through an Android Parcel by writing and reading those three fields in the same order.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class TravelTopicResponse(
    /**
     * 话题string内容
     */
    val dataContent: String,

    val quantity: Int,

    /**
     * 内容片段类型
     */
    val contentPieceType: String


) :Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dataContent)
        parcel.writeInt(quantity)
        parcel.writeString(contentPieceType)
    }

    companion object CREATOR : Parcelable.Creator<TravelTopicResponse> {
        override fun createFromParcel(parcel: Parcel): TravelTopicResponse {
            // Arguments are evaluated left to right, which matches the write order. The !! throws
            // if either string comes back null.
            return TravelTopicResponse(parcel.readString()!!, parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TravelTopicResponse?> {
            return arrayOfNulls(size)
        }
    }
}
