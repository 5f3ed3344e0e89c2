/* Stand-in for the AMap navigation SDK's map style (the AMap SDK is not served here). */
package com.amap.api.navi.enums;

public enum MapStyle {
    AUTO(0), DAY(1), NIGHT(2), CUSTOM(3);

    private final int value;

    MapStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The style with that value; DAY for an unknown one. */
    public static MapStyle getEnum(int value) {
        for (MapStyle style : values()) {
            if (style.value == value) {
                return style;
            }
        }
        return DAY;
    }
}
