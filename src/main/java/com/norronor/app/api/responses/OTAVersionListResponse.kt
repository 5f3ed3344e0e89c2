/*
 * Carries a device's OTA version details, including its version history and a string-to-string
 * file map, and flattens them into a Parcel. The layout is six strings, then the history list,
 * then the map, then five more strings. Each collection is written as a presence flag (0 for null,
 * 1 for present), then a size, then its elements. createFromParcel must read exactly the same
 * sequence, because one missing or extra read shifts every value after it. History entries are
 * written and read by OtaHistoryVersion itself.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable

/**
 * 功能描述：OTA版本信息
 */
data class OTAVersionListResponse(
    val equipmentCode: String?,//设备编码
    val otaType: String?,//ota升级类型
    val firmwareName: String?,//固件名称
    val previousVersion: String?,//上一次版本号

    var currentVersion:String?,//当前版本号

    val latestVersion: String?,//最新版本
    val historyList: List<OtaHistoryVersion>?,//历史版本
    val fileMap: Map<String, String>?,//文件信息
    val updateMethod: String?,//升级方式
    val deviceCode: String?,//设备编码
    val supplierCode: String?,//厂家码
    val deviceType: String?,//设备类型
    val hwVersionNo: String?,//硬件版本号

    ) : Parcelable {
    companion object CREATOR : Parcelable.Creator<OTAVersionListResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): OTAVersionListResponse {
            val equipmentCode = parcel.readString()
            val otaType = parcel.readString()
            val firmwareName = parcel.readString()
            val previousVersion = parcel.readString()
            val currentVersion = parcel.readString()
            val latestVersion = parcel.readString()

            // Example: a two-entry list is stored as 1, 2, then two entries; a null list is stored
            // as just 0 and has no size.
            val historyList = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                List(size) {
                    // Each call consumes the four strings that OtaHistoryVersion.writeToParcel
                    // produced, which leaves the parcel positioned at the start of the next entry.
                    OtaHistoryVersion.CREATOR.createFromParcel(parcel)
                }
            } else null

            val fileMap = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // LinkedHashMap rebuilds the entries in the order they were written, so the map
                // keeps the writer's iteration order.
                val map = LinkedHashMap<String?, String?>(size)
                repeat(size) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    // Each key string is followed directly by its value string, matching the pair
                    // order written by writeToParcel.
                    map[key] = value
                }
                // The cast is unchecked at runtime, as the annotation above allows, so the entries
                // are not inspected here.
                map as Map<String, String>
            } else null


            // These five strings follow the map in the same order that writeToParcel finishes
            // with.
            val updateMethod = parcel.readString()
            val deviceCode = parcel.readString()
            val supplierCode = parcel.readString()
            val deviceType = parcel.readString()
            val hwVersionNo = parcel.readString()

            return OTAVersionListResponse(
                equipmentCode,
                otaType,
                firmwareName,
                previousVersion,
                currentVersion,
                latestVersion,
                historyList,
                fileMap,
                updateMethod,
                deviceCode,
                supplierCode,
                deviceType,
                hwVersionNo
            )
        }

        override fun newArray(size: Int): Array<OTAVersionListResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(equipmentCode)
        out.writeString(otaType)
        out.writeString(firmwareName)
        out.writeString(previousVersion)
        out.writeString(currentVersion)
        out.writeString(latestVersion)

        // Writing 0 for null rather than a size lets the reader return null instead of an empty
        // list; an empty list is written as 1 then 0.
        if (historyList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(historyList.size) // 写入 history 列表的大小
            historyList.forEach {
                it.writeToParcel(out, flags)
            }
        }


        // Uses the same flag scheme as the history list, so a null map and an empty map stay
        // distinct after a round trip.
        if (fileMap == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(fileMap.size) // 写入 fileMap 的大小
            // Each key is written directly before its value, in the map's own iteration order.
            for ((key, value) in fileMap) {
                out.writeString(key)
                out.writeString(value)
            }
        }

        out.writeString(updateMethod)
        out.writeString(deviceCode)
        out.writeString(supplierCode)
        out.writeString(deviceType)
        out.writeString(hwVersionNo)

    }
}
