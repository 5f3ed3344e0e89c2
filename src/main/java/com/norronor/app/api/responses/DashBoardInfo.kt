/*
 * Carries the vehicle console details and copies them through a Parcel. Fields are written and
 * read in one fixed order, so both methods must change together. Nullable doubles and the module
 * list are each preceded by an int flag, 0 for null and 1 for present, and booleans travel as 1 or
 * 0. Each module is written by its own writeToParcel and rebuilt through ServeModuleInfo.CREATOR.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/**
 * 电动车详情信息控制台
 */
data class DashBoardInfo(
    val electricLockState: String, //电动车锁状态
    val equipmentCode: String, //设备码
    val equipmentState: String, //是否在离线
    val equipmentMac: String?, //设备mac
    var deviceId: String?, //设备id
    val id: String, //id
    val address: String?, //设备所在具体地址位置
    val latitude: Double?, //设备所在具体地址位置的纬度
    val longitude: Double?, //设备所在具体地址位置的经度
    val picture: String?, //图标
    var unreadCnts: Int, //未读消息条数
    val vehicleBrand: String, //品牌
    val vehicleModel: String, //车型
    val supportWifi: Boolean,
    val supportBluetooth: Boolean,
    val moduleList: List<ServeModuleInfo>?,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(electricLockState)
        writeString(equipmentCode)
        writeString(equipmentState)
        writeString(equipmentMac)
        writeString(deviceId)
        writeString(id)
        writeString(address)
        // writeDouble cannot carry null, so a flag marks it: a null latitude writes only 0, while
        // 31.2 writes 1 and then 31.2.
        if (latitude == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(latitude)
        }
        if (longitude == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(longitude)
        }
        writeString(picture)
        writeInt(unreadCnts)
        writeString(vehicleBrand)
        writeString(vehicleModel)
        writeInt(if (supportWifi) 1 else 0)
        writeInt(if (supportBluetooth) 1 else 0)
        if (moduleList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The count goes before the items so the reader knows how many modules to rebuild.
            writeInt(moduleList.size)
            for (item in moduleList) item.writeToParcel(this, flags)
        }

    }

    override fun describeContents() = 0

    companion object CREATOR: Parcelable.Creator<DashBoardInfo> {
        override fun createFromParcel(p: Parcel): DashBoardInfo = with(p) {
            return DashBoardInfo(
                readString()!!,
                readString()!!,
                readString()!!,
                readString(),
                readString(),
                readString()!!,
                readString(),
                if(readInt() == 0) null else readDouble(),
                if(readInt() == 0) null else readDouble(),
                readString(),
                readInt(),
                readString()!!,
                readString()!!,
                readInt() != 0,
                readInt() != 0,
                if(readInt() == 0) null else {
                    val size = readInt()
                    ArrayList<ServeModuleInfo>(size).apply {
                        repeat(size) {
                            // Passing the same parcel lets each module continue reading where the
                            // previous value ended.
                            add(ServeModuleInfo.CREATOR.createFromParcel(this@with))
                        }
                    }
                },
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<DashBoardInfo>(size)
    }
}
