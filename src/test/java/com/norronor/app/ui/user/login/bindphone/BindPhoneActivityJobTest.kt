/*
 * Follows a WeChat sign-in through to binding a phone. The sign-in screen starts the WeChat entry
 * activity, whose reply comes back to sign-in as a new intent. Sign-in then opens the bind screen,
 * and the bind screen's result goes back to sign-in, which opens the main tabs. Each screen is
 * built from the intent the previous one started, so the hand-offs happen as they do in the app.
 * The SMS code comes from the backend after the count-down button asks for it.
 */
package com.norronor.app.ui.user.login.bindphone

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.norronor.app.AppDroid
import com.norronor.app.base.common.AppConstants
import com.norronor.app.base.service.WXService
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.app.ui.user.login.SignInActivity
import com.norronor.testing.BackendJobTest
import com.peugeotmotor.app.R
import com.peugeotmotor.app.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await

/** Jobs: sign in with WeChat, then bind a phone to the new account. */
@RunWith(RobolectricTestRunner::class)
class BindPhoneActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        // A fresh WeChat link for this test's application (it keeps the first context).
        WXService::class.java.getDeclaredField("api").apply { isAccessible = true }.set(null, null)
        // Runs only after the reset above, so whatever this setup creates finds the api field
        // empty.
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun weChatSignInAsksForAPhoneAndBindsIt() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup()
        signIn.get().findViewById<CheckBox>(R.id.cbAgree).performClick()
        signIn.get().findViewById<View>(R.id.ivWeiXin).performClick()
        val toWeChat = shadowOf(signIn.get()).nextStartedActivity
        assertEquals(WXEntryActivity::class.java.name, toWeChat.component?.className)
        // The entry activity is run for real with the request intent. The intent it then starts is
        // passed to sign-in through newIntent, which is how the reply would arrive.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, toWeChat).setup().get()
        signIn.newIntent(shadowOf(entry).nextStartedActivity)

        // Sign-in handles the reply asynchronously, so the test waits before opening the bind
        // screen.
        val toBind = await { shadowOf(signIn.get()).nextStartedActivity }
        assertEquals(BindPhoneActivity::class.java.name, toBind.component?.className)
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, toBind).setup().get()
        val phone = "13812340000"
        bind.findViewById<EditText>(R.id.etPhone).setText(phone)
        bind.findViewById<View>(R.id.countDownButton).performClick()
        // Waits for the backend to hold the code that the count-down tap asked for, then types it
        // in.
        bind.findViewById<EditText>(R.id.etCode).setText(await { backend.smsCode(phone) })
        bind.findViewById<CheckBox>(R.id.cbAgreement).performClick()
        bind.findViewById<View>(R.id.btnConfirm).performClick()
        // The confirm request is asynchronous, and the screen finishing marks its reply.
        await { bind.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(bind).resultCode)
        assertTrue(AppConstants.isLoggedIn)

        // receiveResult delivers the bind screen's OK to sign-in's onActivityResult, which must
        // then start the main tabs.
        shadowOf(signIn.get()).receiveResult(toBind, Activity.RESULT_OK, null)
        assertEquals(MainTabActivity::class.java.name, shadowOf(signIn.get()).nextStartedActivity.component?.className)
    }
}
