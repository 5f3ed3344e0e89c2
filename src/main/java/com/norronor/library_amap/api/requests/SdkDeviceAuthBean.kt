/*
 * Device authorization record made Parcelable; @Parcelize generates the parceling code.
 */
package com.norronor.library_amap.api.requests

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * deviceId is read-only; the other three fields can be reassigned.
 */
@Parcelize
data class SdkDeviceAuthBean(
    val deviceId: String, // 平台生成的设备ID
    var terminalId: String, // 高德终端签约申请的ID
    var terminalName: String, // 终端名称
    var productNo: String? // 设备产品编号
) : Parcelable
