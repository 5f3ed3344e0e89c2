package com.norronor.app.model.enums

/** Service module tile, matched by the module's code. */
enum class DeviceModuleEnum(val state: String) {
    CastNavi("cast_navi"),
    ElectronicFence("electronic_fence"),
    FaultSearch("fault_search"),
    FirmwareUpdate("firmware_update"),
    HistoryTrack("history_track"),
    Robbery("robbery"),
    RouteHelp("route_help"),
    TireMonitor("tire_monitor"),
    VehicleAlarmMessage("vehicle_alarm_message"),
    VehicleCheck("vehicle_check"),
    VehicleCheckingV2("vehicle_checking_v2"),
    VehicleCheckingV3("vehicle_checking_v3"),
    VehicleData("vehicle_data");

    companion object {
        fun of(state: String?): DeviceModuleEnum? = entries.firstOrNull { it.state == state }
    }
}
