/*
 * Stores sex as the codes "0", "1" and "2" with a display string resource each, parses such a code
 * back to a constant, and converts an integer sex code from another numbering into this enum's
 * code.
 */
package com.norronor.app.model.enums;

import com.peugeotmotor.app.R;

import kotlin.jvm.internal.Intrinsics;

public enum SexTypeEnum {
    Woman("0", R.string.common_female), Man("1",R.string.common_man), Unknow("2",R.string.common_unknow);

    public static final Companion Companion = new Companion();
    public static SexTypeEnum of(String state) { return Companion.of(state); }
    public static String wechatFormat(int sexCode) { return Companion.wechatFormat(sexCode); }
    public final String state;
    public final int descRes;

    SexTypeEnum(String state, int descRes) {
        this.state = state;
        this.descRes = descRes;
    }

    public final int getDescRes() {
        return descRes;
    }
    
    public final String getState() {
        return state;
    }


    public static final class Companion {
        public Companion() {
        }

        /**
         * Exact match only: of("2") gives Unknow, while of("3") or of(null) gives null.
         */
        public final SexTypeEnum of(String state) {
            for (SexTypeEnum typeEnum : SexTypeEnum.values()) {
                if (Intrinsics.areEqual(typeEnum.getState(), state)) {
                    return typeEnum;
                }
            }
            return null;
        }

        // 微信性别：1 男，2 女
        public final String wechatFormat(int sexCode) {
            SexTypeEnum sexTypeEnum;
            switch (sexCode) {
                case 1:
                    sexTypeEnum = Man;
                    break;
                case 2:
                    sexTypeEnum = Woman;
                    break;
                default:
                    return "";
            }
            return sexTypeEnum.getState();
        }
    }
}
