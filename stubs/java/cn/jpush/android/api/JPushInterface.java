/*
 * Stand-in for the JPush SDK (push is an outside service not to be had here): keeps the badge
 * number the app sets on its launcher icon.
 */
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private static int badgeNumber;

    private JPushInterface() {
    }

    public static void setBadgeNumber(Context context, int number) {
        badgeNumber = number;
    }

    public static int getBadgeNumber() {
        return badgeNumber;
    }
}
