package com.norronor.app.model.enums

/** State of a device command (self-check, OTA update) as the server reports it. */
enum class EquipmentFaultStateEnum(val state: String) {
    Pending("pending"),
    Processing("processing"),
    Success("success"),
    Failed("failed");

    companion object {
        fun of(state: String?): EquipmentFaultStateEnum? = entries.firstOrNull { it.state == state }
    }
}
