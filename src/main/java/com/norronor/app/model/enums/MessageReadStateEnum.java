/*
 * Encodes message read state as the strings "0" and "1", each with a description, and turns such a
 * string back into a constant.
 */
package com.norronor.app.model.enums;

import kotlin.jvm.internal.Intrinsics;

public enum MessageReadStateEnum {
    UnRead("0","未读"), Read("1","已读");
    public static final Companion Companion = new Companion();
    public static MessageReadStateEnum of(String state) { return Companion.of(state); }
    public final String state;
    public final String desc;

    MessageReadStateEnum(String state, String desc) {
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
         * Matching is exact on the string, so "00" or " 1" returns null, as does null itself;
         * callers get null rather than a default.
         */
        public final MessageReadStateEnum of(String state) {
            for (MessageReadStateEnum stateEnum : MessageReadStateEnum.values()) {
                if (Intrinsics.areEqual(stateEnum.getState(), state)) {
                    return stateEnum;
                }
            }
            return null;
        }
    }
}
