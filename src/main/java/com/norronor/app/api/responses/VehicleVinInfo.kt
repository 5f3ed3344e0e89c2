/*
 * Holds nine nullable vehicle strings and makes them Parcelable so an instance can travel through
 * an Android Parcel. The class writes values with writeToParcel and rebuilds them with
 * CREATOR.createFromParcel. Both sides must use the same field order, because a Parcel stores only
 * the values and not their names.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

data class VehicleVinInfo(
    /**
     * 发动机号
     */
    val engineNumber: String?,

    val equipmentCode: String?,

    /**
     * 图片
     */
    val picture: String?,

    /**
     * 品牌
     */
    val vehicleBrand: String?,

    /**
     * 车型
     */
    val vehicleModel: String?,

    val vinCode: String?,

    /**
     * 整车型号代码
     */
    val vehicleCode: String?,

    val dbId: String?,

    /**
     * 车型
     */
    val dbModel: String?,
) : Parcelable {
    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes all nine fields in declaration order and ignores the flags argument i. A null field
     * is written as a null string and is read back as null.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(engineNumber)
        out.writeString(equipmentCode)
        out.writeString(picture)
        out.writeString(vehicleBrand)
        out.writeString(vehicleModel)
        out.writeString(vinCode)
        out.writeString(vehicleCode)
        out.writeString(dbId)
        out.writeString(dbModel)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VehicleVinInfo> {

            // Reads by position in the exact order writeToParcel wrote. Adding, removing or
            // reordering a field on only one side moves every later value into the wrong property.
            override fun createFromParcel(parcel: Parcel): VehicleVinInfo {
                return VehicleVinInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<VehicleVinInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
