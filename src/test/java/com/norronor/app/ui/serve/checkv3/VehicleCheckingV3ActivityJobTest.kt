package com.norronor.app.ui.serve.checkv3

import android.view.View
import android.widget.TextView
import com.norronor.app.ui.serve.closeVehicleTabs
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

/** Job: the self-check v3, opened from the dashboard's tile, counts the faults, and clearing them runs the check again, now clean. */
@RunWith(RobolectricTestRunner::class)
class VehicleCheckingV3ActivityJobTest : BackendJobTest() {
    @After
    fun tearDown() = closeVehicleTabs()

    @Test
    fun clearingTheFaultsRerunsTheCheckClean() {
        val activity = Robolectric.buildActivity(VehicleCheckingV3Activity::class.java, backend.vehicleModule("v1", 10)).setup().get()
        val count = activity.findViewById<TextView>(R.id.tvWarnCount)
        await(1500) { count.text.toString().takeIf { it == "（1）" } }
        activity.findViewById<View>(R.id.ivFaultClear).performClick()
        await(1500) { count.text.toString().takeIf { it == "（0）" } }
        // The cleared fault's row is gone and the service cycle still reads the vehicle's.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rvError).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvEmpty).visibility)
        assertEquals("1200", activity.findViewById<TextView>(R.id.tvServiceCycle).text.toString())
    }
}
