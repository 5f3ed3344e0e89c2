/*
 * Represents a remote on/off switch value by its lowercase string and parses such a string back
 * into a constant.
 */
package com.norronor.app.model.enums;

import kotlin.jvm.internal.Intrinsics;

public enum VehicleRemoteSwitchEnum {
    On("on"), Off("off");
    public static final Companion Companion = new Companion();
    public final String type;

    VehicleRemoteSwitchEnum(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }


    public static final class Companion {
        public Companion() {
        }

        /**
         * Exact, null-safe match: "on" gives On, but "ON", null or any other string gives null.
         */
        public final VehicleRemoteSwitchEnum of(String state) {
            for (VehicleRemoteSwitchEnum paramEnum : VehicleRemoteSwitchEnum.values()) {
                if (Intrinsics.areEqual(paramEnum.getType(), state)) {
                    return paramEnum;
                }
            }
            return null;
        }
    }
}
