package common.helper.activity.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts a screen from a context, after checking that the named argument the caller got is there.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void startActivity(Object argument, String argumentName, Context context, Class<? extends Activity> screen) {
        if (argument == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + argumentName);
        }
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
