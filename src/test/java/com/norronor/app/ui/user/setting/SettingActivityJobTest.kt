/*
 * Covers the settings screen. Its rows start About us and Language, seven quick touches on the
 * version reveal the log row and turn logging on, and logging out through a confirm dialog clears
 * the login flag and the stored token. Log and token state is read back from LocalStorage and
 * YMSharedPreferenceManager, so the checks look at what was stored and not only at the views.
 */
package com.norronor.app.ui.user.setting

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.norronor.app.AppDroid
import com.norronor.app.base.common.AppConstants
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.ui.user.setting.aboutus.AboutUsActivity
import com.norronor.app.ui.user.setting.language.LanguageActivity
import com.norronor.library_amap.common.OpenSdkConstants
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.norronor.util.YMSharedPreferenceManager
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await

/** Jobs: the settings screen (rows, log switch, version taps) and logging out from it. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    /**
     * Builds the settings screen, then signs in through the backend helper with that activity
     * passed in. Tests that need a signed-in screen start here.
     */
    private fun signedInSettings(): SettingActivity {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        backend.signIn(activity = activity)
        return activity
    }

    @Test
    fun rowsOpenTheirScreensAndVersionTapsUnlockTheLog() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.llAboutUs).performClick()
        assertEquals(AboutUsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        activity.findViewById<View>(R.id.llMoreLanguage).performClick()
        assertEquals(LanguageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        val logRow = activity.findViewById<View>(R.id.llLogControl)
        // The log row starts hidden.
        assertEquals(View.GONE, logRow.visibility)
        val version = activity.findViewById<View>(R.id.tvVersion)
        // Seven touch-downs, each stamped with the current uptime as both down and event time, so
        // they arrive as rapid taps. Only ACTION_DOWN is sent.
        repeat(7) {
            val now = SystemClock.uptimeMillis()
            version.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        }
        // After the taps the row shows, and both stored flags are true: one for showing the row
        // and one for logging being on.
        assertEquals(View.VISIBLE, logRow.visibility)
        assertTrue(LocalStorage.getBoolean("key_show_log"))
        assertTrue(LocalStorage.getBoolean("key_log_switch"))
        // Clicking the switch flips the stored log flag back to false.
        activity.findViewById<View>(R.id.cbLogSwitch).performClick()
        assertFalse(LocalStorage.getBoolean("key_log_switch"))
    }

    @Test
    fun logOutAfterConfirming() {
        val activity = signedInSettings()
        assertTrue(AppConstants.isLoggedIn)
        activity.findViewById<View>(R.id.btnLogout).performClick()
        // The confirm dialog appears asynchronously, and idle lets its views be set up before the
        // tap.
        val dialog = await { activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull() }
        shadowOf(Looper.getMainLooper()).idle()
        dialog.dialog!!.findViewById<View>(com.norronor.amap.R.id.tvConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AppConstants.isLoggedIn)
        // The token is read with an empty default, so a removed key passes this check as well as
        // one set to empty.
        assertEquals("", YMSharedPreferenceManager.getInstance().getString(OpenSdkConstants.KEY_APP_TOKEN, ""))
    }
}
