/*
 * Changes the password against the test backend through one local helper that fills all three
 * fields and taps reset. The three submissions run in order. New and confirmation differ, so a
 * toast is shown at once. Then a wrong current password brings the server's message and the screen
 * stays open. Then the right one finishes the screen with the success toast.
 */
package com.norronor.app.ui.user.setting.forget

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.norronor.app.AppDroid
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import com.norronor.testing.await

/** Job: change the password with the current one; mismatches and a wrong current password are told. */
@RunWith(RobolectricTestRunner::class)
class PasswordUpdateActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun theCurrentPasswordIsReplaced() {
        backend.signIn()

        val activity = Robolectric.buildActivity(PasswordUpdateActivity::class.java).setup().get()
        // Every submission sets all three fields, so nothing from the previous attempt carries
        // over.
        fun submit(origin: String, new: String, confirm: String) {
            activity.findViewById<EditText>(R.id.etOriginPass).setText(origin)
            activity.findViewById<EditText>(R.id.etNewPass).setText(new)
            activity.findViewById<EditText>(R.id.etConfirmNewPass).setText(confirm)
            activity.findViewById<View>(R.id.btnReset).performClick()
        }
        submit("ride2024", "Ride2025x", "Ride2025y")
        // This toast is checked without waiting, since the mismatch is caught before any request.
        assertEquals(activity.getString(R.string.user_setting_password_equal_two), ShadowToast.getTextOfLatestToast())
        submit("wrong2024", "Ride2025x", "Ride2025x")
        // The server's answer arrives later, so the await filters on the message's start to skip
        // the earlier mismatch toast still being the latest.
        assertEquals("The current password is wrong", await { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("The current") } })
        // A rejected current password must leave the screen open for another try.
        assertFalse(activity.isFinishing)
        submit("ride2024", "Ride2025x", "Ride2025x")
        await { activity.takeIf { it.isFinishing } }
        assertEquals(activity.getString(R.string.user_setting_change_success), ShadowToast.getTextOfLatestToast())
    }
}
