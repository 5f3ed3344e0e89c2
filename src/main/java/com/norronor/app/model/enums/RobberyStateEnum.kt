package com.norronor.app.model.enums

/** Anti-theft lock state of a vehicle; desc fills serve_robbery_vehicle_state. */
enum class RobberyStateEnum(val state: String, val desc: String) {
    Normal("normal", "Normal"),
    Locked("locked", "Locked");

    companion object {
        fun of(state: String?): RobberyStateEnum? = entries.firstOrNull { it.state == state }
    }
}
