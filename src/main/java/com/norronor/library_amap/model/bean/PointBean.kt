/*
 * Pairs an integer type with an optional map-service PoiItem and makes the pair parcelable by
 * writing the int first and then the nested item.
 */
package com.norronor.library_amap.model.bean

import android.os.Parcel
import android.os.Parcelable

import com.amap.api.services.core.PoiItem

data class PointBean(
    var type: Int,
    var poi: PoiItem?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PointBean> {
        override fun createFromParcel(parcel: Parcel): PointBean {
            return PointBean(
                parcel.readInt(),
                parcel.readParcelable(PointBean::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PointBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeParcelable(poi, flags)
    }
}
