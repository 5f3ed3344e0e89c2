/*
 * Maps map display styles to the integer codes 0 to 3 and back.
 */
package com.norronor.emuns;

public enum MapStyle {
    AUTO(0), DAY(1), NIGHT(2), CUSTOM(3);
    public int value;

    private MapStyle(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public static MapStyle getEnum(int type) {
        if (0 == type) {
            return AUTO;
        } else if (1 == type) {
            return DAY;
        } else if (2 == type) {
            return NIGHT;
        } else if (3 == type) {
            return CUSTOM;
        } else {
            // Codes outside 0 to 3 fall back to DAY rather than AUTO, so getEnum(9) returns DAY.
            return DAY;
        }
    }
}
