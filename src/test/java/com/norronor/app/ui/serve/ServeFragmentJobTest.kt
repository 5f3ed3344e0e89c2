/*
 * Drives one vehicle's dashboard page inside the Vehicle tab that vehicleTab opens against the
 * test backend. It waits for v1's page to be built, checks its header texts and its third pinned
 * value, then taps module tiles and checks which screen or message each one gives. The test clears
 * AppConstants.isNeedExitProcess before opening the tabs. tearDown closes the tabs through
 * closeVehicleTabs and only then sets the flag back to true, so the next test starts with the same
 * flag.
 */
package com.norronor.app.ui.serve

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.base.common.AppConstants
import com.norronor.app.ui.serve.elecfence.ElectronicFenceActivity
import com.norronor.app.ui.serve.fault.FaultSearchActivity
import com.norronor.app.ui.serve.home.vehicle.param.ParamListDialog
import com.norronor.app.ui.serve.rescue.RescueActivity
import com.norronor.app.ui.serve.robbery.RobberyActivity
import com.norronor.app.ui.serve.track.DriverTrackActivity
import com.norronor.testing.BackendJobTest
import com.peugeotmotor.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.norronor.testing.await

/** Job: a vehicle's dashboard shows its name, place, state and pinned values, and its module grid opens each module. */
@RunWith(RobolectricTestRunner::class)
class ServeFragmentJobTest : BackendJobTest() {
    @After
    fun tearDown() {
        // closeVehicleTabs clears the flag itself while it destroys each tab, so it is set back to
        // true only after the close.
        closeVehicleTabs()
        AppConstants.isNeedExitProcess = true
    }

    @Test
    fun theDashboardShowsTheVehicleAndItsModulesOpenTheirScreens() {
        // This must be cleared before the tabs open, because closing the main tabs ends the
        // process unless the flag is false.
        AppConstants.isNeedExitProcess = false
        val tab = backend.vehicleTab()
        // This waits until v1's page exists and also has its view, because requireView below
        // throws when a fragment has no view.
        val page = await { tab.childFragmentManager.fragments.firstOrNull { it.arguments?.getString("vehicleId") == "v1" && it.view != null } }
        val view = page.requireView()
        await { view.findViewById<TextView>(R.id.tvAddress).text.toString().takeIf { it == "88 Century Avenue, Shanghai" } }
        assertEquals("M1 Sport", view.findViewById<TextView>(R.id.tvVehicleBrand).text.toString())
        assertEquals("Normal", view.findViewById<TextView>(R.id.tvVehicleState).text.toString())
        val params = view.findViewById<RecyclerView>(R.id.rvParam)
        // Three pinned values are expected. Position 2 is the third, and its row is awaited
        // because findViewHolderForAdapterPosition returns null until the row is laid out.
        await { params.adapter?.itemCount?.takeIf { it == 3 } }
        val shown = await { params.findViewHolderForAdapterPosition(2)?.itemView }
        assertEquals("8321", shown.findViewById<TextView>(com.norronor.amap.R.id.tvValue).text.toString())

        val modules = view.findViewById<RecyclerView>(R.id.rvVehicleModule)
        // The count is first awaited to be above zero, so the grid has loaded, and it must then be
        // exactly 13 tiles.
        assertEquals(13, await { modules.adapter?.itemCount?.takeIf { it > 0 } })
        val activity = tab.requireActivity()
        // Each of these positions starts an activity. Tiles 0 and 3 behave differently and are
        // checked after the loop.
        val opened = listOf(1 to DriverTrackActivity::class.java, 2 to ElectronicFenceActivity::class.java,
            4 to RobberyActivity::class.java, 5 to RescueActivity::class.java, 6 to FaultSearchActivity::class.java)
        for ((position, screen) in opened) {
            modules.tapRow(position)
            // nextStartedActivity takes the oldest unread started intent off the queue, so each
            // tap's screen is read before the next tap.
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity?.component?.className)
        }
        // Firmware needs the meter's Wi-Fi link, which is not up.
        modules.tapRow(3)
        assertEquals(activity.getString(R.string.serve_connect_device_wifi_tips), ShadowToast.getTextOfLatestToast())
        // Tile 0 opens a dialog fragment rather than an activity, so it is looked for in the
        // activity's fragment manager.
        modules.tapRow(0)
        assertTrue(await { activity.supportFragmentManager.fragments.firstOrNull { it is ParamListDialog } }.isAdded)
    }
}
