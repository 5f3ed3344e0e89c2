/*
 * Keeps one app-wide record of the foreground activity and answers whether permissions are
 * granted. init must run first: it stores the application context and registers lifecycle
 * callbacks that set the current activity on create and resume, and clear it when that same
 * activity is destroyed. Until init has run, getCurrentActivity returns null and hasPermissions
 * reports false.
 */
package lib.permission.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * Knows the app's foreground activity (once init ran) and whether permissions are granted.
 */
public final class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    private Context context;
    private Activity currentActivity;

    public static PermissionManager get() {
        return INSTANCE;
    }

    public void init(Context context) {
        // A second init is ignored, so the callbacks are registered only once and the first
        // context stays.
        if (this.context != null) {
            return;
        }
        // The application context is kept rather than the caller's, so no activity is held here;
        // the cast below relies on it being the Application.
        this.context = context.getApplicationContext();
        ((Application) this.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is the one recorded, so an older
                // activity finishing after a newer one resumed leaves the newer one in place.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean hasPermissions(String... permissions) {
        // Before init there is no context to check with, so every permission counts as not
        // granted.
        if (context == null) {
            return false;
        }
        // An empty array never enters the loop and so counts as granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
