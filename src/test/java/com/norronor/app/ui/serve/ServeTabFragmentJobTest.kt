/*
 * Opens the Vehicle tab for two accounts on the test backend and checks its pager. One account
 * gets two vehicle pages, and the selected page sets the toolbar brand; the other account gets the
 * empty view, whose button opens the scanner. setUp runs the app's post-privacy initialisation
 * before each test. vehicleTab clears AppConstants.isNeedExitProcess, opens the tab through
 * Backend.vehicleTab and stores the fragment in the lateinit field. tearDown closes the tabs and
 * then sets the flag back to true.
 */
package com.norronor.app.ui.serve

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.norronor.app.AppDroid
import com.norronor.app.base.common.AppConstants
import com.norronor.app.ui.message.MessageCenterActivity
import com.norronor.app.ui.serve.scan.QrCodeActivity
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.testing.BackendJobTest
import com.peugeotmotor.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.norronor.testing.await

/** Job: the Vehicle tab shows one page per bound vehicle, or the empty view with its add button. */
@RunWith(RobolectricTestRunner::class)
class ServeTabFragmentJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }

    @After
    fun tearDown() {
        closeVehicleTabs()
        AppConstants.isNeedExitProcess = true
    }

    private fun vehicleTab(phone: String): Pair<MainTabActivity, View> {
        AppConstants.isNeedExitProcess = false
        tab = backend.vehicleTab(phone)
        return tab.requireActivity() as MainTabActivity to tab.requireView()
    }

    /**
     * Only vehicleTab sets this field, so each test must call vehicleTab before reading it.
     */
    private lateinit var tab: ServeTabFragment

    @Test
    fun eachVehicleGetsAPageAndTheToolbarOpensMessages() {
        val (activity, view) = vehicleTab("13800000001")
        val pager = view.findViewById<ViewPager>(R.id.vp)
        // The adapter count is awaited because the pages appear only once the vehicle list has
        // come back.
        assertEquals(2, await { pager.adapter?.count })
        // Besides the adapter count, both page fragments must have their views built.
        await { tab.childFragmentManager.fragments.filter { it.view != null }.size.takeIf { it == 2 } }
        // The newest bound vehicle comes first and names the toolbar.
        assertEquals("C2 City", view.findViewById<TextView>(R.id.tvVehicleBrand).text.toString())
        // Moving to the second page changes the toolbar brand, so the new text is awaited rather
        // than read at once.
        pager.currentItem = 1
        await { view.findViewById<TextView>(R.id.tvVehicleBrand).text.toString().takeIf { it == "M1 Sport" } }

        view.findViewById<View>(R.id.ivMessage).performClick()
        assertEquals(MessageCenterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun anAccountWithoutVehiclesSeesTheEmptyViewWhoseButtonScans() {
        val (activity, view) = vehicleTab("13800000004")
        // isShown is true only when the button and all its parents are visible, so this waits
        // until the empty view is actually on screen.
        val add = await { view.findViewById<View>(R.id.btnAddVehicle)?.takeIf { it.isShown } }
        add.performClick()
        assertEquals(QrCodeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
