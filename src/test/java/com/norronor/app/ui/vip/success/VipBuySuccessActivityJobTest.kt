package com.norronor.app.ui.vip.success

import android.widget.TextView
import com.norronor.app.AppDroid
import com.norronor.app.model.AuthModel
import com.norronor.app.ui.user.setting.aboutus.AboutUsActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job: the VIP success screen, reached through its start, shows the member and the membership's period. */
@RunWith(RobolectricTestRunner::class)
class VipBuySuccessActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }


    @Test
    fun memberAndPeriodAreShown() {
        val auth = ViewModelProviders.of(Robolectric.buildActivity(AboutUsActivity::class.java).setup().get(), AuthModel::class.java)
        val phone = "13800000001"
        auth.sendCode(phone)
        await { auth.sendCodeLiveData.value }
        auth.signIn(phone, backend.smsCode(phone))
        await { auth.userInfoLiveData.value?.takeIf { it.isSuccess } }

        val activity = Robolectric.buildActivity(VipBuySuccessActivity::class.java).setup().get()
        // The screen shows a loading view until the member's info arrives.
        await { activity.findViewById<TextView?>(R.id.tvSuccessName)?.text?.toString()?.takeIf { it == "Lin Feng" } }
        assertEquals("Valid from 2024.01.01 to 2030.12.31", activity.findViewById<TextView>(R.id.tvSuccessPeriod).text.toString())
    }
}
