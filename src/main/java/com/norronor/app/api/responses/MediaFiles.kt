/*
 * Groups image and video path lists and parcels them as two string lists, read back in the same
 * order.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/**
 * 图片视频数据
 */
data class MediaFiles(val images:List<String>?, val videos: List<String>?): Parcelable{
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {out.writeStringList(images);out.writeStringList(videos)}
    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<MediaFiles>{
            // A null list is written as length -1 and comes back as null; otherwise a new
            // ArrayList is built.
            override fun createFromParcel(source: Parcel) = MediaFiles(source.createStringArrayList(), source.createStringArrayList())
            override fun newArray(size: Int): Array<MediaFiles?> = arrayOfNulls(size)
        }
    }
}
