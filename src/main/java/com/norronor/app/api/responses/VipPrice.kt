/*
 * Holds one package with its price and validity in days, and makes it Parcelable. The writer and
 * reader use the same order: id, name, optional showName, price as a double, and effectiveDays as
 * an int.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/**
 * 套餐价格
 * @property id   主键
 * @property name 名称
 * @property showName 展示名称
 * @property price   价钱
 * @property effectiveDays   有效天数
 */
data class VipPrice(
    val id: String,
    val name: String,
    val showName: String?,
    val price: Double,
    val effectiveDays: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(showName)
        out.writeDouble(price)
        out.writeInt(effectiveDays)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VipPrice> {

            // id and name are asserted with !! because they are non-null. showName may be null and
            // is passed through as null.
            override fun createFromParcel(parcel: Parcel): VipPrice {
                return VipPrice(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<VipPrice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
