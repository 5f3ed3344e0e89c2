/*
 * Carries one user's profile data between Android components as a Parcelable. writeToParcel writes
 * the eleven fields in constructor order, and CREATOR.createFromParcel reads them back by position
 * in that same order, so adding, removing or reordering a field means changing both sequences
 * together.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

//用户信息
data class PersonInfo(
        val avatar: String?, //用户头像
        val city: String?,
        val cityCode: String?,
        val driverLicense: Boolean,
        val introduce: String?,
        val nickName: String?,
        val province: String?,
        val provinceCode: String?,
        val realAuth: Boolean,
        val sex: String?,
        val background: String?// 背景图片
): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(city)
        parcel.writeString(cityCode)
        // Booleans are written as ints, 1 for true and 0 for false; createFromParcel turns any
        // nonzero value back into true.
        parcel.writeInt(if (driverLicense) 1 else 0)
        parcel.writeString(introduce)
        parcel.writeString(nickName)
        parcel.writeString(province)
        parcel.writeString(provinceCode)
        parcel.writeInt(if (realAuth) 1 else 0)
        parcel.writeString(sex)
        parcel.writeString(background)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the static field named CREATOR, which this named companion
     * object provides.
     */
    companion object CREATOR : Parcelable.Creator<PersonInfo> {
        override fun createFromParcel(parcel: Parcel): PersonInfo {
            return PersonInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString())
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<PersonInfo?> {
            return arrayOfNulls(size)
        }
    }
}
