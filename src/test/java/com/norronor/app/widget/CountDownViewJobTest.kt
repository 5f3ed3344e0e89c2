/*
 * Checks two countdown buttons on a bare activity by moving the main looper's clock forward with
 * idleFor. For the SMS code button, a click only calls checkListener. Counting starts with
 * start(): a minute with the button disabled, then "Resend code". Calling stop() mid-count returns
 * the button to "Get code" for good. The firmware notice counts by itself from being shown,
 * disabled for about six seconds.
 */
package com.norronor.app.widget

import android.app.Activity
import android.os.Looper
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The countdown buttons: the SMS code button's minute and the firmware notice's six seconds. */
@RunWith(RobolectricTestRunner::class)
class CountDownViewJobTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Advances the main looper's clock and runs every task that falls due, so timer ticks fire
     * without real waiting.
     */
    private fun pass(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS)

    @Test
    fun theCodeButtonAsksThenCountsAMinuteAndStops() {
        val button = CountDownView(activity)
        activity.setContentView(button)
        var asked = 0
        button.checkListener = { asked++ }
        assertEquals("Get code", button.text.toString())
        button.performClick()
        // The click reports once through checkListener and does not start the count; the test
        // calls start() itself.
        assertEquals(1, asked)

        button.start()
        pass(1)
        // After 1 of the 60 seconds the label shows 59 left, and the button refuses clicks.
        assertEquals("Resend code(59s)", button.text.toString())
        assertFalse(button.isEnabled)
        pass(59)
        // 1 + 59 = 60 seconds have passed, so the count has ended and the label becomes "Resend
        // code".
        assertEquals("Resend code", button.text.toString())
        assertTrue(button.isEnabled)

        button.start()
        pass(10)
        button.stop()
        pass(60)
        // After stop(), another 60 seconds change nothing: the label returns to "Get code", not
        // "Resend code".
        assertEquals("Get code", button.text.toString())
        assertTrue(button.isEnabled)
    }

    @Test
    fun theFirmwareNoticeIsHeldSixSeconds() {
        val notice = KnowCountDownView(activity)
        activity.setContentView(notice)
        val label = activity.getString(R.string.serve_device_firmware_update_start_download)
        // Zero seconds only runs tasks already due, which is enough for the first tick.
        pass(0)
        // the first tick comes a moment after the start, with 5 or 6 whole seconds left
        assertTrue(notice.text.toString(), notice.text.toString() in listOf("$label(5s)", "$label(6s)"))
        assertFalse(notice.isEnabled)
        pass(6)
        assertEquals(label, notice.text.toString())
        assertTrue(notice.isEnabled)
    }
}
