/*
 * Holds one entry of a travel post list and lets it be passed through an Android Parcel.
 * writeToParcel writes every field in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order, so any field added, removed or reordered must be changed in both places. The
 * praise count, comment count, praise and follow flags are mutable so the entry can be updated in
 * place after it is built.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/**
 * 描述：旅行info列表
 */
data class TravelListResponse(
    val id: String,
    val customerId: String,
    val nickName: String?,
    val avatar: String,
    val title: String,
    val cover: String?,
    val content: String?,
    val distance: Double,
    val distanceShow: String?,
    val publishPlace: String?,
    val publishLocation: String?,
    val publishLongitude: Double,
    val publishLatitude: Double,
    val publishTime: String,
    val publishTimeFormat: String,
    val modifyTime: String,
    var praiseCnt: Int,
    var commentCnt: Int,
    val topics: List<String>?,
    val atDetails: List<TravelAtUser>?,
    val travelsId: String?,
    val collected: Boolean,
    var praise: Boolean,
    val travelsType: String?,
    val materialType: String?,
    val auditState: String?,
    val remark: String?,
    val isAdv: Boolean,
    var followed: Boolean,
    val pictures: List<String>?,
    val videos: List<String>?
) : Parcelable {

    /**
     * Each write here must have a matching read at the same position in createFromParcel, because
     * a Parcel carries no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(customerId)
        parcel.writeString(nickName)
        parcel.writeString(avatar)
        parcel.writeString(title)
        parcel.writeString(cover)
        parcel.writeString(content)
        parcel.writeDouble(distance)
        parcel.writeString(distanceShow)
        parcel.writeString(publishPlace)
        parcel.writeString(publishLocation)
        parcel.writeDouble(publishLongitude)
        parcel.writeDouble(publishLatitude)
        parcel.writeString(publishTime)
        parcel.writeString(publishTimeFormat)
        parcel.writeString(modifyTime)
        parcel.writeInt(praiseCnt)
        parcel.writeInt(commentCnt)
        // A null list is written as a marker that createStringArrayList turns back into null, so
        // null and empty lists stay distinct.
        parcel.writeStringList(topics)
        // null 写 0；否则写 1、元素个数，再逐个写入
        val atDetails = this.atDetails
        if (atDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count follows the presence flag. For example, two tagged users give the ints 1
            // and 2, then the fields of each user in turn.
            parcel.writeInt(atDetails.size)
            for (atUser in atDetails) {
                // Each user is written inline, so TravelAtUser.CREATOR must read exactly what this
                // call writes, or every later field will be misread.
                atUser.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(travelsId)
        // Booleans are written as 1 or 0. The reader treats any nonzero value as true.
        parcel.writeInt(if (collected) 1 else 0)
        parcel.writeInt(if (praise) 1 else 0)
        parcel.writeString(travelsType)
        parcel.writeString(materialType)
        parcel.writeString(auditState)
        parcel.writeString(remark)
        parcel.writeInt(if (isAdv) 1 else 0)
        parcel.writeInt(if (followed) 1 else 0)
        parcel.writeStringList(pictures)
        parcel.writeStringList(videos)
    }

    /**
     * Returns 0 because the contents include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<TravelListResponse> {
        override fun createFromParcel(parcel: Parcel): TravelListResponse {
            // The !! throws NullPointerException if a null string comes back, which happens when
            // the stream does not match the layout that writeToParcel produces.
            val id = parcel.readString()!!
            val customerId = parcel.readString()!!
            val nickName = parcel.readString()
            val avatar = parcel.readString()!!
            val title = parcel.readString()!!
            val cover = parcel.readString()
            val content = parcel.readString()
            val distance = parcel.readDouble()
            val distanceShow = parcel.readString()
            val publishPlace = parcel.readString()
            val publishLocation = parcel.readString()
            val publishLongitude = parcel.readDouble()
            val publishLatitude = parcel.readDouble()
            val publishTime = parcel.readString()!!
            val publishTimeFormat = parcel.readString()!!
            val modifyTime = parcel.readString()!!
            val praiseCnt = parcel.readInt()
            val commentCnt = parcel.readInt()
            val topics = parcel.createStringArrayList()
            // A flag of 0 gives null, and any other value means a count and that many users
            // follow.
            val atDetails: ArrayList<TravelAtUser>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The list is created with the stored size as its capacity, so adding the users
                // does not grow it.
                val list = ArrayList<TravelAtUser>(size)
                repeat(size) {
                    list.add(TravelAtUser.CREATOR.createFromParcel(parcel))
                }
                list
            }
            val travelsId = parcel.readString()
            val collected = parcel.readInt() != 0
            val praise = parcel.readInt() != 0
            val travelsType = parcel.readString()
            val materialType = parcel.readString()
            val auditState = parcel.readString()
            val remark = parcel.readString()
            val isAdv = parcel.readInt() != 0
            val followed = parcel.readInt() != 0
            val pictures = parcel.createStringArrayList()
            val videos = parcel.createStringArrayList()
            // Arguments are passed by position, so they must follow the constructor's parameter
            // order.
            return TravelListResponse(
                id,
                customerId,
                nickName,
                avatar,
                title,
                cover,
                content,
                distance,
                distanceShow,
                publishPlace,
                publishLocation,
                publishLongitude,
                publishLatitude,
                publishTime,
                publishTimeFormat,
                modifyTime,
                praiseCnt,
                commentCnt,
                topics,
                atDetails,
                travelsId,
                collected,
                praise,
                travelsType,
                materialType,
                auditState,
                remark,
                isAdv,
                followed,
                pictures,
                videos
            )
        }

        /**
         * Creates an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<TravelListResponse?> {
            return arrayOfNulls(size)
        }
    }

}
