/*
 * A Robolectric test of CarListActivity, the account's vehicle list. It waits for a non-zero item
 * count and checks that the binding's adapter is the delegate's car adapter. Then it opens a row's
 * menu, a PopupWindow, chooses Delete, confirms in the ConfirmDialog and waits for the count to
 * drop by one.
 */
package com.norronor.app.ui.user.car

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.AppDroid
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.norronor.app.base.dialog.ConfirmDialog
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await
import com.norronor.testing.tapRow

/** Job: my vehicles lists the account's vehicles; a row's menu deletes one. */
@RunWith(RobolectricTestRunner::class)
class CarListActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun theAccountsVehiclesAreListed() {
        backend.signIn()

        val activity = Robolectric.buildActivity(CarListActivity::class.java).setup().get()
        val list = activity.viewDelegate.viewBinding.rv
        // Keeps the first non-zero count, so the deletion below is measured against it.
        val before = await { list.adapter?.itemCount?.takeIf { it > 0 } }
        // Checks that the RecyclerView is driven by the delegate's carAdapter and not by another
        // adapter.
        assertEquals(before, activity.viewDelegate.carAdapter.itemCount)

        // A finger on the first row's "more" opens its menu; Delete, then OK, removes the vehicle.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        // Taps the first row's "more" view through the tapRow helper.
        tapRow(list, 0, R.id.tvMore)
        // latestPopupWindow is the last PopupWindow that Robolectric saw shown, which is the row
        // menu just opened.
        val menu = shadowOf(activity.application).latestPopupWindow
        assertTrue(menu.isShowing)
        menu.contentView.findViewById<View>(R.id.tvDelete).performClick()
        // Runs the queued main-thread work so that the confirmation dialog fragment is attached
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one ConfirmDialog is attached.
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        confirm.dialog!!.findViewById<View>(R.id.tvConfirm).performClick()
        // A count of exactly before - 1 shows one vehicle was removed, for example from 3 to 2.
        await { list.adapter?.itemCount?.takeIf { it == before - 1 } }
    }
}
