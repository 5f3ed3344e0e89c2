/*
 * Tests the second self-check screen through two kinds of intent. One is the intent that v1's tile
 * 9 starts; the others are built by hand with the vehicleId, equipmentCode and isBindTbox extras.
 * The faulty vehicle must show one fault and lead to maintenance. T-Box TB2001 must then bind to
 * v2, and a second bind of the same code for v1 must end with the screen finishing. tearDown
 * closes the tabs that vehicleModule opened.
 */
package com.norronor.app.ui.serve.checkv2

import android.content.Intent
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job: the self-check v2, opened from the dashboard's tile, shows the faults found, or with a T-Box to bind, binds it after a sound check. */
@RunWith(RobolectricTestRunner::class)
class VehicleCheckingV2ActivityJobTest : BackendJobTest() {
    @After
    fun tearDown() = closeVehicleTabs()

    /**
     * This overload takes a ready intent; the overload below builds one from the three extras and
     * passes it here.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(VehicleCheckingV2Activity::class.java, intent).setup().get()

    private fun open(vehicleId: String, code: String, bind: Boolean) = open(
        Intent(RuntimeEnvironment.getApplication(), VehicleCheckingV2Activity::class.java)
            .putExtra("vehicleId", vehicleId).putExtra("equipmentCode", code).putExtra("isBindTbox", bind))

    @Test
    fun aFaultyVehicleShowsItsFaultAndASoundTBoxIsBound() {
        val faulty = open(backend.vehicleModule("v1", 9))
        // The expected count text comes from the screen's own format string with a count of 1.
        val record = faulty.getString(R.string.vehicle_checked_record, 1)
        await(1500) { faulty.findViewById<TextView>(R.id.tvWarnCount).text.toString().takeIf { it == record } }
        assertEquals(View.VISIBLE, faulty.findViewById<View>(R.id.layoutWarn).visibility)
        faulty.findViewById<View>(R.id.btnSubscribe).performClick()
        assertEquals(MaintenanceActivity::class.java.name, shadowOf(faulty).nextStartedActivity.component?.className)

        // The second vehicle has no T-Box yet: a new one is checked, then bound to it.
        val binding = open("v2", "TB2001", true)
        await(1500) { binding.findViewById<View>(R.id.layoutBindSuccess).takeIf { it.visibility == View.VISIBLE } }
        // This runs after v2's bind, so TB2001 is already bound when v1 asks for it. The test only
        // requires that the screen finishes.
        val again = open("v1", "TB2001", true)
        await(1500) { again.isFinishing.takeIf { it } }
    }
}
