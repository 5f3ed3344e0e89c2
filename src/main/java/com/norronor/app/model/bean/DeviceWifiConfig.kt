package com.norronor.app.model.bean

/**
 * A vehicle's saved meter Wi-Fi link, kept as JSON by DeviceSharedPreferenceManager.
 * @param id the vehicle id the link belongs to
 * @param deviceCode the meter's code
 * @param deviceModel the meter's product model
 * @param ssid the meter's Wi-Fi name
 * @param pass the meter's Wi-Fi password
 * @param bssid the meter's Wi-Fi MAC address
 */
data class DeviceWifiConfig(
    val id: String,
    val deviceCode: String?,
    val deviceModel: String?,
    val ssid: String,
    val pass: String,
    val bssid: String
)
