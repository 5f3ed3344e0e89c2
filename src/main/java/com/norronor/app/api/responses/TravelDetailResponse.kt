/*
 * Holds one travel post's details and lets them be passed between Android components through a
 * Parcel. writeToParcel writes every field in declaration order, and CREATOR.createFromParcel
 * reads them back in exactly the same order, so the two must change together. Adding or reordering
 * a field on one side only shifts every later read onto the wrong bytes. Booleans travel as ints,
 * string lists use the platform list helpers, and the nested at-user list is written by hand.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class TravelDetailResponse(
    val id: String,
    val customerId: String,
    val nickName: String,
    val avatar: String,
    val title: String,
    val content: String,
    val introduce: String?,
    val cover: String,
    val isPublic: Boolean,
    val distance: Double,
    val distanceShow: String?,
    val publishLocation: String?,
    val publishLongitude: Double,
    val publishLatitude: Double,
    val publishTime: String,
    val publishTimeFormat: String,
    val publishPlace: String?,
    val viewCnt: Int,
    val sharedCnt: Int,
    val praiseCnt: Int,
    val commentCnt: Int,
    val collectCnt: Int,
    val collected: Boolean,
    val followed: Boolean,
    val praise: Boolean,
    val topics: List<String>?,
    val ats: List<String>?,
    val atDetails: List<TravelAtUser>?,
    val goods: List<String>?,
    val pictures: List<String>?,
    val videos: List<String>?,
    val travelsId: String?,
    val travelsType: String?,
    val materialType: String?
) : Parcelable {
    /**
     * Returns 0 because the object contains no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(customerId)
        out.writeString(nickName)
        out.writeString(avatar)
        out.writeString(title)
        out.writeString(content)
        out.writeString(introduce)
        out.writeString(cover)
        // true is written as 1 and false as 0; the reader treats any nonzero int as true.
        out.writeInt(if (isPublic) 1 else 0)
        out.writeDouble(distance)
        out.writeString(distanceShow)
        out.writeString(publishLocation)
        out.writeDouble(publishLongitude)
        out.writeDouble(publishLatitude)
        out.writeString(publishTime)
        out.writeString(publishTimeFormat)
        out.writeString(publishPlace)
        out.writeInt(viewCnt)
        out.writeInt(sharedCnt)
        out.writeInt(praiseCnt)
        out.writeInt(commentCnt)
        out.writeInt(collectCnt)
        out.writeInt(if (collected) 1 else 0)
        out.writeInt(if (followed) 1 else 0)
        out.writeInt(if (praise) 1 else 0)
        // writeStringList also encodes a null list, and createStringArrayList on the read side
        // gives null back for it, so these nullable lists keep their null state.
        out.writeStringList(topics)
        out.writeStringList(ats)
        // Presence flag, then size and each item
        val atDetails = this.atDetails
        // A flag of 0 means null. An empty list writes 1 and then size 0, so null and empty stay
        // distinct after reading.
        if (atDetails == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(atDetails.size)
            for (atUser in atDetails) {
                // Each TravelAtUser writes its own fields inline with the same flags. The reader
                // then calls TravelAtUser.CREATOR once per item to consume them.
                atUser.writeToParcel(out, flags)
            }
        }
        out.writeStringList(goods)
        out.writeStringList(pictures)
        out.writeStringList(videos)
        out.writeString(travelsId)
        out.writeString(travelsType)
        out.writeString(materialType)
    }

    companion object CREATOR : Parcelable.Creator<TravelDetailResponse> {
        override fun createFromParcel(parcel: Parcel): TravelDetailResponse {
            // Named arguments do not change evaluation order, so each read runs top to bottom and
            // must match writeToParcel field by field. Non-null String fields are unwrapped with
            // !!, so a null at any of those positions throws a NullPointerException instead of
            // building the object.
            return TravelDetailResponse(
                id = parcel.readString()!!,
                customerId = parcel.readString()!!,
                nickName = parcel.readString()!!,
                avatar = parcel.readString()!!,
                title = parcel.readString()!!,
                content = parcel.readString()!!,
                introduce = parcel.readString(),
                cover = parcel.readString()!!,
                isPublic = parcel.readInt() != 0,
                distance = parcel.readDouble(),
                distanceShow = parcel.readString(),
                publishLocation = parcel.readString(),
                publishLongitude = parcel.readDouble(),
                publishLatitude = parcel.readDouble(),
                publishTime = parcel.readString()!!,
                publishTimeFormat = parcel.readString()!!,
                publishPlace = parcel.readString(),
                viewCnt = parcel.readInt(),
                sharedCnt = parcel.readInt(),
                praiseCnt = parcel.readInt(),
                commentCnt = parcel.readInt(),
                collectCnt = parcel.readInt(),
                collected = parcel.readInt() != 0,
                followed = parcel.readInt() != 0,
                praise = parcel.readInt() != 0,
                topics = parcel.createStringArrayList(),
                ats = parcel.createStringArrayList(),
                atDetails = if (parcel.readInt() == 0) {
                    null
                } else {
                    // For example, flag 1 and then size 2 produce two consecutive TravelAtUser
                    // reads. The ArrayList is presized to 2 before they are added.
                    val size = parcel.readInt()
                    val list = ArrayList<TravelAtUser>(size)
                    for (index in 0 until size) {
                        list.add(TravelAtUser.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                goods = parcel.createStringArrayList(),
                pictures = parcel.createStringArrayList(),
                videos = parcel.createStringArrayList(),
                travelsId = parcel.readString(),
                travelsType = parcel.readString(),
                materialType = parcel.readString()
            )
        }

        /**
         * Gives an array of the requested length with every slot null, for code that unparcels
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<TravelDetailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
