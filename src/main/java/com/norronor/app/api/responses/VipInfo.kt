/*
 * Carries a customer's membership record and makes it Parcelable. writeToParcel and
 * CREATOR.createFromParcel share one field order: two required strings, two booleans encoded as
 * ints, the integer state, and then three nullable strings. Because isVip, isAvailable, state and
 * endTime are var, a received copy can be changed in place.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/**
 * VIP信息
 * @property customerId   客户Id
 * @property vipNo        会员卡号
 * @property isVip        是否是VIP
 * @property isAvailable  是否可用
 * @property state        状态
 * @property startTime    开始时间
 * @property endTime      到期时间
 * @property timeUnitPrice 单价
 */
data class VipInfo(
    val customerId: String,
    val vipNo: String,
    var isVip: Boolean,
    var isAvailable: Boolean,
    var state: Int,
    val startTime: String?,
    var endTime: String?,
    val timeUnitPrice: String?
) :Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(customerId)
        out.writeString(vipNo)
        // Each boolean is stored as an int, with true as 1 and false as 0. The reader treats any
        // nonzero value as true.
        out.writeInt(if (isVip) 1 else 0)
        out.writeInt(if (isAvailable) 1 else 0)
        out.writeInt(state)
        out.writeString(startTime)
        out.writeString(endTime)
        out.writeString(timeUnitPrice)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VipInfo> {

            // The !! on the first two reads throws NullPointerException if customerId or vipNo
            // comes back null. These fields are non-null types, so writeToParcel always writes
            // real strings for them.
            override fun createFromParcel(parcel: Parcel): VipInfo {
                return VipInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<VipInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
