/*
 * Drives the phone-change screen against the test backend in two steps. First a code is requested
 * for the signed-in old number and entered, and step two must appear. Then a new number gets its
 * own code, and confirming closes the screen. The change is checked twice: once in the locally
 * stored phone, and once in user info fetched again through an AuthModel taken from a separate
 * AboutUsActivity.
 */
package com.norronor.app.ui.user.setting.changephone

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.norronor.app.AppDroid
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.model.AuthModel
import com.norronor.app.ui.user.setting.aboutus.AboutUsActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await

/** Job: change the account's phone with a code to the old number, then one to the new number. */
@RunWith(RobolectricTestRunner::class)
class ChangePhoneActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun theNewPhoneReplacesTheOld() {
        // AboutUsActivity only hosts the AuthModel and is handed to signIn; the screen under test
        // is built afterwards, so the AuthModel outlives it for the final check.
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        val auth = ViewModelProviders.of(about, AuthModel::class.java)
        val old = "13800000001"
        backend.signIn(old, about)

        val activity = Robolectric.buildActivity(ChangePhoneActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.countdownOrigin).performClick()
        // The block stays null until the backend holds a six-digit code for the old number, so the
        // field is filled only after the request has reached the server.
        activity.findViewById<EditText>(R.id.etOriginCode).setText(await { backend.smsCode(old)?.takeIf { it.length == 6 } })
        activity.findViewById<View>(R.id.btnNextStep).performClick()
        // Waiting for step2 to show proves the old number's code was accepted before the new
        // number is typed.
        await { activity.findViewById<View>(R.id.step2).takeIf { it.visibility == View.VISIBLE } }

        val new = "13812349999"
        activity.findViewById<EditText>(R.id.etNewPhone).setText(new)
        activity.findViewById<View>(R.id.countdownNew).performClick()
        activity.findViewById<EditText>(R.id.etNewCode).setText(await { backend.smsCode(new) })
        activity.findViewById<View>(com.norronor.amap.R.id.btnConfirm).performClick()
        await { activity.takeIf { it.isFinishing } }
        assertEquals(new, LocalStorage.getString("key_phone"))

        auth.userInfo()
        // The takeIf keeps the await going until the refreshed info carries the new phone, so a
        // stale value from before the change is not taken as the answer.
        assertEquals(new, await { auth.userInfoLiveData.value?.data?.phone?.takeIf { it == new } })
    }
}
