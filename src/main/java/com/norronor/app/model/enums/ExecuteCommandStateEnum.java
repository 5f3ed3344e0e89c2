/*
 * Maps the status strings of a command execution to constants with readable descriptions, and
 * parses an incoming status case-insensitively by lowercasing it before comparing it with the
 * stored lowercase strings.
 */
package com.norronor.app.model.enums;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

// 执行设置状态
public enum ExecuteCommandStateEnum {
    Pending("pending", "等待中"), Failed("failed", "失败"), Success("success","成功");

    /**
     * The enum has no static of of its own, so parsing goes through
     * ExecuteCommandStateEnum.Companion.of.
     */
    public static final Companion Companion = new Companion();
    public final String state;
    public final String desc;

    ExecuteCommandStateEnum(String state, String desc) {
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

        // 忽略大小写匹配状态
        public final ExecuteCommandStateEnum of(String state) {
            for (ExecuteCommandStateEnum executeCommandStateEnum :
                    ExecuteCommandStateEnum.values()) {
                String state1 = executeCommandStateEnum.getState();
                final String lowerCase;
                if (state != null) {
                    Locale locale = Locale.ROOT;
                    // Locale.ROOT keeps the result independent of the device locale, so "SUCCESS"
                    // lowers to "success" and matches Success.
                    lowerCase = state.toLowerCase(locale);
                } else {
                    // A null input stays null and equals no stored state, so of(null) returns
                    // null, as does any unknown status.
                    lowerCase = null;
                }
                if (Intrinsics.areEqual(state1,lowerCase)) {
                    return executeCommandStateEnum;
                }
            }

            return null;
        }
    }
}
