package com.norronor.app.model.bean

/**
 * A vehicle's saved meter Bluetooth link, kept as JSON by DeviceSharedPreferenceManager.
 * @param id the vehicle id the link belongs to
 * @param deviceCode the meter's code
 * @param deviceModel the meter's product model
 * @param ssid the meter's Bluetooth address
 * @param pass the pairing PIN
 */
data class DeviceBleConfig(
    val id: String,
    val deviceCode: String?,
    val deviceModel: String?,
    val ssid: String,
    val pass: String
)
