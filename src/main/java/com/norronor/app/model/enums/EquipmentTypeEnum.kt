package com.norronor.app.model.enums

import androidx.annotation.StringRes
import com.peugeotmotor.app.R

/** Device state on the dashboard. */
enum class EquipmentTypeEnum(val state: String, @StringRes val descRes: Int) {
    NORMAL("normal", R.string.serve_vehicle_state_normal),
    SLEEP("sleep", R.string.serve_vehicle_state_sleep);

    companion object {
        /** Ignores case, so "NORMAL" and "normal" both match. */
        fun of(state: String?): EquipmentTypeEnum? = entries.firstOrNull { it.state.equals(state, ignoreCase = true) }
    }
}
