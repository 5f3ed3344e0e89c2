/*
 * Holds one device entry of a product with its codes, optional icon and name, display flag and
 * sort position, and makes it Parcelable. writeToParcel and createFromParcel must list the
 * properties in the same order, since the parcel is read back purely by position.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class ProductDevice(
    val dataGroupCode: String,
    val icon: String?,
    val id: String,
    val isShow: Int,
    val name: String?,
    val productCode: String,
    val productTypeCode: String,
    val sort: Int,
    val typeCode: String,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dataGroupCode)
        parcel.writeString(icon)
        parcel.writeString(id)
        // isShow and sort are copied as raw Ints with no conversion, so any value, not only 0 or
        // 1, survives the round trip.
        parcel.writeInt(isShow)
        parcel.writeString(name)
        parcel.writeString(productCode)
        parcel.writeString(productTypeCode)
        parcel.writeInt(sort)
        parcel.writeString(typeCode)
    }

    companion object CREATOR : Parcelable.Creator<ProductDevice> {
        /**
         * The five non-null String properties are read with !!, so a null in any of their slots
         * throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): ProductDevice {
            return ProductDevice(
                dataGroupCode = parcel.readString()!!,
                icon = parcel.readString(),
                id = parcel.readString()!!,
                isShow = parcel.readInt(),
                name = parcel.readString(),
                productCode = parcel.readString()!!,
                productTypeCode = parcel.readString()!!,
                sort = parcel.readInt(),
                typeCode = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProductDevice?> {
            return arrayOfNulls(size)
        }
    }
}
