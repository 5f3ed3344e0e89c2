package com.norronor.app.util

import android.os.SystemClock

/**
 * Throttles repeated actions (double taps, the back key, frequent uploads). Each interval keeps
 * its own clock, so callers that throttle with different intervals don't hold each other up.
 */
object FastClickHelper {
    /** The interval isFastClick() uses. */
    const val DEFAULT_INTERVAL_MS = 500L

    private val lastPassTimes = HashMap<Long, Long>()

    /**
     * True, and restarts the clock, when at least intervalMs has passed since this interval last
     * let an action through (or never has); false for a call within intervalMs.
     */
    @JvmStatic
    fun isNotFastClick(intervalMs: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        synchronized(lastPassTimes) {
            val last = lastPassTimes[intervalMs]
            if (last != null && now - last < intervalMs) {
                return false
            }
            lastPassTimes[intervalMs] = now
            return true
        }
    }

    /** True for a repeat within DEFAULT_INTERVAL_MS of the last action let through. */
    @JvmStatic
    fun isFastClick(): Boolean = !isNotFastClick(DEFAULT_INTERVAL_MS)
}
