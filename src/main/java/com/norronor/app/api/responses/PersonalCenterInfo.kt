/*
 * Carries the personal-center summary data as a Parcelable. writeToParcel writes the fields in
 * constructor order, and CREATOR.createFromParcel reads them back by position in the same order,
 * so both sides must change together. The optional VipInfo is handed to VipInfo's own parcel code
 * behind a presence flag.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

//个人中心数据
data class PersonalCenterInfo(
        val nickName: String?,//昵称
        val phone: String,
        val avatar: String?,//用户头像
        val sex: String?,
        val followingCnt: Int,//关注数
        val touringCnt: Int,//同行数量
        val collectCnt: Int,  //收藏数
        val integral: Number,//积分余额
        val dailySign: Boolean,   //是否签到
        val realAuth: Boolean,//是否实名认证
        val travelsCnt: Int,
        val afterSaleServiceLocation:String?,
        val vip:VipInfo?
): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickName)
        parcel.writeString(phone)
        parcel.writeString(avatar)
        parcel.writeString(sex)
        parcel.writeInt(followingCnt)
        parcel.writeInt(touringCnt)
        parcel.writeInt(collectCnt)
        // integral is typed as Number, so it goes through Java serialization rather than a typed
        // write, and the reader casts the result back to Number.
        parcel.writeSerializable(integral)
        parcel.writeInt(if (dailySign) 1 else 0)
        parcel.writeInt(if (realAuth) 1 else 0)
        parcel.writeInt(travelsCnt)
        parcel.writeString(afterSaleServiceLocation)
        // A leading 0 or 1 marks whether vip follows. createFromParcel reads this flag first and
        // returns null on 0; otherwise VipInfo.CREATOR reads the nested fields straight from the
        // same parcel.
        if (vip==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            vip.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PersonalCenterInfo> {
        override fun createFromParcel(parcel: Parcel): PersonalCenterInfo {
            // phone is non-null and always written, so the !! on its read holds for parcels
            // produced by writeToParcel.
            return PersonalCenterInfo(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readSerializable() as Number,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt()==0) null else VipInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PersonalCenterInfo?> {
            return arrayOfNulls(size)
        }
    }
}
