/*
 * Names the supported suppliers by an uppercase key with a description and resolves a key back to
 * its constant.
 */
package com.norronor.app.model.enums;

import kotlin.jvm.internal.Intrinsics;

public enum SupplierTypeEnum {
    PLS("PLS", "普力生"), JIANC("JIANC", "建创");

    public static final Companion Companion = new Companion();
    public static SupplierTypeEnum of(String state) { return Companion.of(state); }
    public final String state;
    public final String desc;

    SupplierTypeEnum(String state, String desc) {
        this.state = state;
        this.desc = desc;
    }

    public final String getDesc() {
        return desc;
    }

    public final String getState() {
        return state;
    }


    public static final class Companion {
        public Companion() {
        }

        /**
         * The match is case-sensitive, so "pls" returns null while "PLS" returns PLS; unknown or
         * null keys also return null, which callers have to handle.
         */
        public final SupplierTypeEnum of(String state) {
            for (SupplierTypeEnum typeEnum : SupplierTypeEnum.values()) {
                if (Intrinsics.areEqual(typeEnum.getState(), state)) {
                    return typeEnum;
                }
            }
            return null;
        }
    }
}
