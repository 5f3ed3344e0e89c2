package com.norronor.app.ui.vip.success

import android.widget.TextView
import com.norronor.app.AppDroid
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.norronor.testing.await
import com.peugeotmotor.app.R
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
        backend.signIn()

        val activity = Robolectric.buildActivity(VipBuySuccessActivity::class.java).setup().get()
        // The screen shows a loading view until the member's info arrives.
        await { activity.findViewById<TextView?>(R.id.tvSuccessName)?.text?.toString()?.takeIf { it == "Lin Feng" } }
        assertEquals("Valid from 2024.01.01 to 2030.12.31", activity.findViewById<TextView>(R.id.tvSuccessPeriod).text.toString())
    }
}
