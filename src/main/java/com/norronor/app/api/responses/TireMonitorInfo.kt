package com.norronor.app.api.responses

/** Tyre values; each state is "0" when normal, with a display text in its …Show field. */
data class TireMonitorInfo(
    val frontTirePressureValue: String?,
    val rearTirePressureValue: String?,
    val frontTireTemperature: String?,
    val rearTireTemperature: String?,
    val frontTireSensorBatteryState: String?,
    val frontTireSensorBatteryStateShow: String?,
    val rearTireSensorBatteryState: String?,
    val rearTireSensorBatteryStateShow: String?,
    val frontTireLeakageState: String?,
    val frontTireLeakageStateShow: String?,
    val rearTireLeakageState: String?,
    val rearTireLeakageStateShow: String?
)
