/*
 * Stand-in for the JPush SDK (push is an outside service not to be had here): keeps the badge
 * number the app sets on its launcher icon, and plays a notification: it raises the badge as the
 * notification arrives and, as the person taps it, opens the app's main screen with the
 * notification's extras (msgType, application, outLinkId, outLinkUrl), as JPush's open action does.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public final class JPushInterface {
    /** The screen a tapped notification opens. */
    private static final String OPEN_ACTIVITY = "com.norronor.app.ui.tab.MainTabActivity";

    private static int badgeNumber;

    private JPushInterface() {
    }

    public static void setBadgeNumber(Context context, int number) {
        badgeNumber = number;
    }

    public static int getBadgeNumber() {
        return badgeNumber;
    }

    /** A notification with these extras arrives and the person taps it. */
    public static void openNotification(Context context, Map<String, String> extras) {
        badgeNumber++;
        Intent intent = new Intent().setClassName(context, OPEN_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        extras.forEach(intent::putExtra);
        context.startActivity(intent);
    }
}
