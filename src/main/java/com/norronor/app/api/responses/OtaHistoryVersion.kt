/*
 * Holds one historical OTA version entry (id, type, version number and files), parceled as four
 * strings in declaration order. It is also written and read nested inside OTAVersionListResponse's
 * parcel, so the number and order of strings here must stay fixed.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/**
 * 功能描述：ota版本信息
 */

data class OtaHistoryVersion(
    val id: String,//主键
    val otaType: String,//ota升级类型
    val versionNo: String?,//版本号
    val files: String?//固件
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<OtaHistoryVersion> {
        override fun createFromParcel(parcel: Parcel): OtaHistoryVersion {
            // The first two strings are unwrapped with !! for the non-null id and otaType; a null
            // in either slot throws.
            return OtaHistoryVersion(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OtaHistoryVersion?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(otaType)
        out.writeString(versionNo)
        out.writeString(files)
    }
}
