/*
 * Opens the self-check screen with the intent that v1's dashboard tile 8 starts, and waits, with a
 * limit of 1500, for the state line to show the one-fault message. It then taps the dealer link
 * and checks that the link starts MaintenanceActivity. tearDown closes the main tabs that
 * vehicleModule opened.
 */
package com.norronor.app.ui.serve.check

import android.view.View
import android.widget.TextView
import com.norronor.app.ui.serve.closeVehicleTabs
import com.norronor.app.ui.serve.maintenance.MaintenanceActivity
import com.norronor.app.ui.serve.vehicleModule
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.peugeotmotor.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: the self-check, opened from the dashboard's tile, lists the checked items one by one, then counts the faults; the dealer link opens maintenance. */
@RunWith(RobolectricTestRunner::class)
class VehicleCheckActivityJobTest : BackendJobTest() {
    @After
    fun tearDown() = closeVehicleTabs()

    @Test
    fun theCheckCountsTheVehiclesFaultAndLeadsToMaintenance() {
        val activity = Robolectric.buildActivity(VehicleCheckActivity::class.java, backend.vehicleModule("v1", 8)).setup().get()
        val state = activity.findViewById<TextView>(R.id.tvCheckState)
        // The expected text comes from the screen's own format string with a count of 1, so the
        // check follows that string's wording.
        val expected = activity.getString(R.string.serve_vehicle_checked_warn_error_count, 1)
        await(1500) { state.text.toString().takeIf { it == expected } }
        activity.findViewById<View>(R.id.tvGoDistributor).performClick()
        assertEquals(MaintenanceActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
