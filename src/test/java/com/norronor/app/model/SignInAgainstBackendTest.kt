package com.norronor.app.model

import android.os.Looper
import com.norronor.app.AppDroid
import com.norronor.app.base.common.AppConstants
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.app.ui.user.login.SignInActivity
import com.norronor.library_amap.common.OpenSdkConstants
import com.norronor.testing.BackendJobTest
import com.norronor.util.YMSharedPreferenceManager
import library.common.framework.logic.ViewModelProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await

/** Signing in by SMS code against the replacement backend, and what a stale session leads to. */
@RunWith(RobolectricTestRunner::class)
class SignInAgainstBackendTest : BackendJobTest() {
    @Before
    fun setUp() {
        // As the splash does once the user agreed to the privacy policy.
        AppDroid.instance.initAfterAgreePrivacy()
    }

    @After
    fun tearDown() {
        AppConstants.isNeedExitProcess = true
    }


    private fun mainTab() = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()

    @Test
    fun theSentCodeSignsInAndTheSessionThenReadsTheUser() {
        val model = ViewModelProviders.of(mainTab(), AuthModel::class.java)
        val phone = "13812345678"
        model.sendCode(phone)
        assertTrue(await(300) { model.sendCodeLiveData.value }.isSuccess)

        model.signIn(phone, "0000".takeIf { it != backend.smsCode(phone) } ?: "9999")
        assertFalse(await(300) { model.userInfoLiveData.value }.isSuccess)

        model.signIn(phone, backend.smsCode(phone))
        await(300) { model.userInfoLiveData.value?.takeIf { it.isSuccess } }
        assertTrue(AppConstants.isLoggedIn)
        assertNotEquals("", YMSharedPreferenceManager.getInstance().getString(OpenSdkConstants.KEY_APP_TOKEN, ""))

        model.userInfo()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(phone, await(300) { model.userInfoLiveData.value?.data?.phone })
    }

    @Test
    fun aLoggedInPathWithoutTokenLogsOutAndOpensSignIn() {
        AppConstants.isLoggedIn = true
        AppConstants.isNeedExitProcess = false
        val activity = mainTab()
        val model = ViewModelProviders.of(activity, AuthModel::class.java)
        model.personCenterInfo()
        assertEquals("401", await(300) { model.personInfoLiveData.value }.code)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(AppConstants.isLoggedIn)
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertTrue(started.any { it.component?.className == SignInActivity::class.java.name })
    }
}
