/*
 * Names the two push payload types by their string key and resolves a key back to a constant with
 * an exact, case-sensitive match, returning null when nothing matches.
 */
package com.norronor.app.model.enums;

import kotlin.jvm.internal.Intrinsics;

public enum JPushTypeEnum {
    Activity("activity"), News("news");
    public static final Companion Companion = new Companion();
    public static JPushTypeEnum of(String state) { return Companion.of(state); }
    public final String state;

    JPushTypeEnum(String state) {
        this.state = state;
    }


    public final String getState() {
        return state;
    }

  
    public static final class Companion {
        public Companion() {
        }

        /**
         * The comparison is null-safe, so of(null) returns null, and "News" with a capital N also
         * returns null.
         */
        public final JPushTypeEnum of(String state) {
            for (JPushTypeEnum pushTypeEnum : JPushTypeEnum.values()) {
                if (Intrinsics.areEqual(pushTypeEnum.getState(), state)) {
                    return pushTypeEnum;
                }
            }
            return null;
        }
    }


}
