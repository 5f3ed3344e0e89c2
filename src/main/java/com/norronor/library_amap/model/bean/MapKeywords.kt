/*
 * Carries one searched map place (its title, optional province, city and area text, coordinates
 * and an update time) and flattens it to and from a Parcel so it can pass between Android
 * components.
 */
package com.norronor.library_amap.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 地图关键字
 * @param title 标题
 * @param provinceName 省份
 * @param cityName 城市
 * @param snippet 区域
 * @param latitude 纬度
 * @param longitude 经度
 * @param updateTime 更新时间
 */
data class MapKeywords(
    val title: String,
    val provinceName: String?,
    val cityName: String?,
    val snippet: String?,
    var latitude: Double,
    var longitude: Double,
    var updateTime: Long
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MapKeywords> {
        override fun createFromParcel(parcel: Parcel): MapKeywords {
            // Fields are read back in exactly the order writeToParcel writes them, so a change to
            // either order must be mirrored in the other or values land in the wrong fields; title
            // is forced non-null.
            return MapKeywords(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<MapKeywords?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(provinceName)
        parcel.writeString(cityName)
        parcel.writeString(snippet)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeLong(updateTime)
    }
}
