/*
 * Signs in, opens account and security, and waits for the profile's nickname to load. It then
 * checks the masked phone and that the phone and password rows start their own screens.
 */
package com.norronor.app.ui.user.setting.account

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.norronor.app.AppDroid
import com.norronor.app.ui.user.setting.changephone.ChangePhoneActivity
import com.norronor.app.ui.user.setting.forget.PasswordUpdateActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await

/** Job: account and security shows the account's security info and opens its rows. */
@RunWith(RobolectricTestRunner::class)
class AccountSafetyActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun showsTheSecurityInfoAndOpensRows() {
        backend.signIn()

        val activity = Robolectric.buildActivity(AccountSafetyActivity::class.java).setup().get()
        // The nickname arrives from the backend asynchronously, and the phone is read only after
        // it, when the test expects both fields to be filled.
        await { activity.findViewById<TextView>(R.id.tvNickName).text.toString().takeIf { it == "Lin Feng" } }
        // The phone is masked: the first three and last four digits are kept, and the four digits
        // between them are shown as stars.
        assertEquals("138****0001", activity.findViewById<TextView>(R.id.tvPhone).text.toString())

        activity.findViewById<View>(R.id.llChangePhone).performClick()
        assertEquals(ChangePhoneActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        activity.findViewById<View>(R.id.llPassword).performClick()
        assertEquals(PasswordUpdateActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
