/*
 * Identifies vehicle alarm message types by their string key and maps a key to its constant,
 * returning null when none matches.
 */
package com.norronor.app.model.enums;

import kotlin.jvm.internal.Intrinsics;

public enum VehicleMessageTypeEnum {
    /**
     * Keys mix camelCase and snake_case and matching is exact, so "fence_alarm" would not find
     * FenceAlarm.
     */
    FenceAlarm("fenceAlarm"), VehicleFallen("vehicle_fallen"),VehicleVibration("vehicle_vibration");

    public static final Companion Companion = new Companion();
    public final String state;

    VehicleMessageTypeEnum(String state) {
        this.state = state;
    }


    public final String getState() {
        return state;
    }


    public static final class Companion {
        public Companion() {
        }

        public final VehicleMessageTypeEnum of(String state) {
            for (VehicleMessageTypeEnum typeEnum : VehicleMessageTypeEnum.values()) {
                if (Intrinsics.areEqual(typeEnum.getState(), state)) {
                    return typeEnum;
                }
            }
            return null;
        }
    }
}
