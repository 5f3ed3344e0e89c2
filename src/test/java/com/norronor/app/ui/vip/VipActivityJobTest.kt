package com.norronor.app.ui.vip

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.AppDroid
import com.norronor.testing.BackendJobTest
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await
import org.junit.Assert.assertTrue
import com.norronor.testing.texts
import com.norronor.testing.signIn

/** Job: the VIP screen shows the member's info and the price list; its pay button says paying is not open yet. */
@RunWith(RobolectricTestRunner::class)
class VipActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun infoAndPricesAreShown() {
        backend.signIn()

        val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        await { activity.findViewById<TextView?>(R.id.tvVipName)?.text?.toString()?.takeIf { it == "Lin Feng" } }
        await { activity.viewDelegate.priceListAdapter.itemCount.takeIf { it == 2 } }
        assertEquals("Monthly", activity.viewDelegate.priceListAdapter.getItem(0).name)
        // The white title, rules link and back arrow sit on the head's art; the member's name and the prices are on screen.
        val head = Rect().also { activity.findViewById<View>(R.id.vVipTop).getGlobalVisibleRect(it) }
        for (id in listOf(R.id.tvVipTitle, R.id.v_right, R.id.vBack)) {
            val shown = Rect()
            assertTrue(activity.findViewById<View>(id).getGlobalVisibleRect(shown) && head.contains(shown))
        }
        for (id in listOf(R.id.tvVipName, R.id.rvPrice)) assertTrue(activity.findViewById<View>(id).getGlobalVisibleRect(Rect()))

        // Paying is not open: the pay button says so, and no payment starts.
        activity.findViewById<View>(R.id.btnPay).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("DevelopWaitingDialog"))
        assertNull(shadowOf(activity).nextStartedActivity)

    }

    @Test
    fun aNonMemberIsOfferedMembershipAtItsFee() {
        backend.signIn("13800000002")
        val activity = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        await { activity.findViewById<TextView?>(R.id.btnPay)?.text?.toString()?.takeIf { it == "Buy VIP" } }
        assertTrue(texts(activity.window.decorView).contains("19.90 per month"))
    }
}
