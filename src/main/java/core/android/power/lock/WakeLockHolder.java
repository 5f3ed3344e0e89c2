package core.android.power.lock;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds a partial wake lock (the CPU keeps running with the screen off) for a long-lived link;
 * the owner acquires and releases {@link #lock} itself.
 */
public class WakeLockHolder {
    public final PowerManager.WakeLock lock;

    public WakeLockHolder(Context context) {
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, context.getPackageName() + ":link");
        // One acquire is undone by one release, however often the link came and went.
        lock.setReferenceCounted(false);
    }
}
