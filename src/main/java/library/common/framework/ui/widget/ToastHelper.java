/*
 * Shows a short toast only for a non-empty message and a non-null context, built on the
 * application context rather than the one passed in; otherwise it does nothing.
 */
package library.common.framework.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows a short toast; an empty message shows nothing.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void showToast(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
