/*
 * Separates remote vehicle requests into setting and control kinds by string type, with a lookup
 * from the string to the constant.
 */
package com.norronor.app.model.enums;

import kotlin.jvm.internal.Intrinsics;

public enum VehicleRemoteTypeEnum {
    Setting("setting"), Control("control");
    public static final Companion Companion = new Companion();
    public final String type;

    VehicleRemoteTypeEnum(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Exact, case-sensitive match: "Setting", null or unknown strings return null, so callers
         * have to check the result.
         */
        public final VehicleRemoteTypeEnum of(String state) {
            for (VehicleRemoteTypeEnum paramEnum : VehicleRemoteTypeEnum.values()) {
                if (Intrinsics.areEqual(paramEnum.getType(), state)) {
                    return paramEnum;
                }
            }
            return null;
        }
    }
}
