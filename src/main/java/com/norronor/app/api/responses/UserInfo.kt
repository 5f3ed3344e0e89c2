/*
 * Carries the user account fields across Android components by flattening them into a Parcel and
 * rebuilding them in the same order. writeToParcel writes the fields in constructor order, and
 * CREATOR.createFromParcel reads them back in exactly that sequence. Adding, removing or
 * reordering a field therefore needs the same change on both sides, or later fields are read from
 * the wrong position.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class UserInfo(
    val id: String,
    val token: String,
    val avatar: String?,
    val nickName: String?,
    val userName: String?,
    val phone: String?,
    val state: String?,
    val realAuth: Boolean,
    val status: String?,
    val openId: String?,
    var sessionKey: Boolean,
    var imUserId: String,
    var teamId: String?,
    var equipmentCodes: List<String>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(parcel: Parcel): UserInfo {
                // id, token and imUserId are read with !!, so a parcel holding null for any of
                // them throws NullPointerException here. Each boolean is true for any nonzero int,
                // such as the 1 that writeToParcel writes.
                return UserInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<UserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(token)
        parcel.writeString(avatar)
        parcel.writeString(nickName)
        parcel.writeString(userName)
        parcel.writeString(phone)
        parcel.writeString(state)
        // True is written as 1 and false as 0, which the readInt() != 0 checks in createFromParcel
        // turn back into the same value.
        parcel.writeInt(if (realAuth) 1 else 0)
        parcel.writeString(status)
        parcel.writeString(openId)
        parcel.writeInt(if (sessionKey) 1 else 0)
        parcel.writeString(imUserId)
        parcel.writeString(teamId)
        // A null list is written as a marker, so createStringArrayList returns null rather than an
        // empty list.
        parcel.writeStringList(equipmentCodes)
    }

    override fun describeContents(): Int {
        return 0
    }
}
