package com.norronor.app.model.enums

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.peugeotmotor.app.R

/** Action state as the server sends it; color is a color value, icon the state label's background. */
enum class ActionStateEnum(
    val state: String,
    @StringRes val descRes: Int,
    @ColorInt val color: Int,
    @DrawableRes val icon: Int
) {
    WaitingStart("waiting_start", R.string.action_state_waiting_start, 0xFFFF855F.toInt(), R.drawable.action_state_waiting_start_bg),
    InProgress("in_progress", R.string.action_state_in_progress, 0xFF3BC28E.toInt(), R.drawable.action_state_in_progress_bg);

    companion object {
        fun of(state: String?): ActionStateEnum? = entries.firstOrNull { it.state == state }
    }
}
