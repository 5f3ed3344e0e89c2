/*
 * Resets the password against the test backend. A code is sent to the signed-in phone and entered,
 * Next leads to the new-password fields, and reset must finish the screen. The AuthModel taken
 * from a separate AboutUsActivity then tries a password change from the new password. That change
 * succeeds only if the reset took effect on the server.
 */
package com.norronor.app.ui.user.setting.resetpw

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.norronor.app.AppDroid
import com.norronor.app.api.requests.ChangePasswordRequest
import com.norronor.app.model.AuthModel
import com.norronor.app.ui.user.setting.aboutus.AboutUsActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await

/** Job: reset the password with an SMS code to the account's phone. */
@RunWith(RobolectricTestRunner::class)
class PasswordResetActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun theCodeSetsANewPassword() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // Taken from AboutUsActivity so the model still exists after the reset screen finishes.
        val auth = ViewModelProviders.of(about, AuthModel::class.java)
        val phone = "13800000001"
        backend.signIn(phone, about)

        val activity = Robolectric.buildActivity(PasswordResetActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.sendCodeView).performClick()
        // The block stays null until the backend holds a six-digit code for this phone.
        activity.findViewById<EditText>(R.id.etCode).setText(await { backend.smsCode(phone)?.takeIf { it.length == 6 } })
        activity.findViewById<View>(R.id.btnNext).performClick()
        activity.findViewById<EditText>(R.id.etNewPass).setText("Fresh2025")
        activity.findViewById<EditText>(R.id.etConfirmNewPass).setText("Fresh2025")
        activity.findViewById<View>(R.id.btnReset).performClick()
        await { activity.takeIf { it.isFinishing } }

        // The first value is the password just set; the second only makes a valid change request.
        auth.changePassword(ChangePasswordRequest("Fresh2025", "Fresh2026"))
        // The await waits for the LiveData to receive any result, then requires it to be a
        // success.
        assertTrue(await { auth.changePasswordLiveData.value }.isSuccess)
    }
}
