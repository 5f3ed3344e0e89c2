/*
 * Packs a profile-like record into an Android Parcel field by field and rebuilds it through
 * CREATOR in the same order. It covers location, distance, follow state and auth flag. followed
 * and distance are mutable, so parceling captures their values at the moment of writing.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class AttentionResponse(
       val avatar: String ,
       val customerId: String ,
      var  followed: Boolean ,
       val latitude: Double ,
       val longitude: Double ,
       val nickName: String ,
       val introduce: String? ,
       val realAuth: Boolean ,
       val sex: String ,
      var distance: Double
):Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(customerId)
        // Booleans are written as Int 1 or 0, and createFromParcel turns any non-zero value back
        // into true.
        parcel.writeInt(if (followed) 1 else 0)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(nickName)
        // introduce is nullable. writeString accepts null and readString returns it, which is why
        // its read has no !! assertion.
        parcel.writeString(introduce)
        parcel.writeInt(if (realAuth) 1 else 0)
        parcel.writeString(sex)
        parcel.writeDouble(distance)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AttentionResponse> {
        override fun createFromParcel(parcel: Parcel): AttentionResponse {
            // All ten reads must follow writeToParcel's order. A shifted read would hand values to
            // the wrong fields.
            return AttentionResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<AttentionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
