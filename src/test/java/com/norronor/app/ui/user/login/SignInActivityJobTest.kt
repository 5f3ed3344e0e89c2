/*
 * Drives the sign-in screen through its views against the test backend, covering the phone and SMS
 * code, a repeated WeChat code, a suspended phone, and a signed-in state with no token. Results
 * are checked through the static AppConstants flags and through the next activity each screen
 * starts. Those flags outlive a test, so tearDown sets isNeedExitProcess back after the last test
 * has turned it off. The SMS code is read from the backend after the Next tap asks for one.
 */
package com.norronor.app.ui.user.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.norronor.app.AppDroid
import com.norronor.app.base.common.AppConstants
import com.norronor.app.model.AuthModel
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.testing.BackendJobTest
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import com.norronor.testing.await

/** Job: sign in with a phone and the SMS code, through the sign-in screen's own views. */
@RunWith(RobolectricTestRunner::class)
class SignInActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }

    /**
     * Runs after every test. Only the token test changes this flag, but resetting it each time
     * keeps later tests from inheriting false.
     */
    @After
    fun tearDown() {
        AppConstants.isNeedExitProcess = true
    }



    /**
     * Types one character into each of the four boxes in order. code needs at least four
     * characters or code[i] throws, and any characters past the fourth are ignored.
     */
    private fun typeCode(activity: SignInActivity, code: String) {
        listOf(R.id.etCode1, R.id.etCode2, R.id.etCode3, R.id.etCode4).forEachIndexed { i, id ->
            activity.findViewById<EditText>(id).setText(code[i].toString())
        }
    }

    @Test
    fun theSmsCodeSignsInAfterAWrongOneIsRefused() {
        val activity = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        val phone = "13812345678"
        val agree = activity.findViewById<CheckBox>(R.id.cbAgree)
        agree.performClick()
        assertTrue(agree.isChecked)
        activity.findViewById<EditText>(R.id.etPhone).setText(phone)
        activity.findViewById<View>(R.id.btnNext).performClick()
        // The backend keeps the code it sent for this phone, and await waits for the Next tap's
        // request to reach it.
        val code = await { backend.smsCode(phone) }
        await { activity.findViewById<View>(R.id.step2).takeIf { it.visibility == View.VISIBLE } }

        // Chooses a code that differs from the real one. If the backend sent 0000, the test types
        // 1111; for any other code, such as 4821, it types 0000.
        typeCode(activity, if (code == "0000") "1111" else "0000")
        // The refused code clears the boxes.
        await { activity.findViewById<EditText>(R.id.etCode1).text.toString().takeIf { it.isEmpty() } }
        assertFalse(AppConstants.isLoggedIn)
        assertEquals("", activity.findViewById<EditText>(R.id.etCode1).text.toString())

        typeCode(activity, code)
        // With the right code the main tabs are started, and the checks below expect the login
        // flag set and this screen finishing.
        val next = await { shadowOf(activity).nextStartedActivity }
        assertEquals(MainTabActivity::class.java.name, next.component?.className)
        assertTrue(AppConstants.isLoggedIn)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRefusedWechatCodeClosesTheSpinner() {
        // WeChat's answer arrives twice with one code: the second exchange is refused.
        val answer = Intent(AppDroid.instance, SignInActivity::class.java).putExtra("key_code", "0123456789abcdef0123456789abcdef")
        // setup delivers the first answer and its exchange, and the started activity awaited next
        // shows that this exchange went through.
        val controller = Robolectric.buildActivity(SignInActivity::class.java, answer).setup()
        await { shadowOf(controller.get()).nextStartedActivity }
        // newIntent delivers the same answer again, which is the second exchange described above.
        controller.newIntent(answer)
        await("the spinner closes") { ShadowDialog.getLatestDialog()?.isShowing == false }
    }

    @Test
    fun aSuspendedPhoneIsMarked() {
        val activity = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        activity.findViewById<CheckBox>(R.id.cbAgree).performClick()
        activity.findViewById<EditText>(R.id.etPhone).setText("13900000000")
        activity.findViewById<View>(R.id.btnNext).performClick()
        assertEquals("This phone number is suspended, please contact customer service",
            await { ShadowToast.getTextOfLatestToast() })
        assertTrue(activity.viewDelegate.viewBinding.layoutInputPhone.h.isSelected)
    }

    @Test
    fun aLoggedInPathWithoutTokenLogsOutAndOpensSignIn() {
        // The flag says logged in but no token is stored, so the first authenticated request comes
        // back with 401. isNeedExitProcess is turned off for this test only, and tearDown restores
        // it.
        AppConstants.isLoggedIn = true
        AppConstants.isNeedExitProcess = false
        val activity = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val model = ViewModelProviders.of(activity, AuthModel::class.java)
        model.personCenterInfo()
        // The 401 reply is what leads to the logout, and idle then runs the main-thread work it
        // posted.
        assertEquals("401", await(300) { model.personInfoLiveData.value }.code)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(AppConstants.isLoggedIn)
        // generateSequence keeps popping started intents until nextStartedActivity returns null,
        // since other screens may be started before sign-in.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        val signIn = started.first { it.component?.className == SignInActivity::class.java.name }
        // It opens as the only screen of a new task: the main tabs end with the others.
        val newTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The mask keeps only the two flags, so both must be set, while any other flags are
        // allowed.
        assertEquals(newTask, signIn.flags and newTask)
    }
}
