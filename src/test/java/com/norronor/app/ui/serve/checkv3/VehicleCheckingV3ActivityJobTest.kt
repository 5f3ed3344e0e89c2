package com.norronor.app.ui.serve.checkv3

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.norronor.app.ui.serve.maintenance.MaintenanceActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.norronor.testing.await
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job: the self-check v3 counts the faults, and clearing them runs the check again, now clean. */
@RunWith(RobolectricTestRunner::class)
class VehicleCheckingV3ActivityJobTest : BackendJobTest() {
    @Test
    fun clearingTheFaultsRerunsTheCheckClean() {
        backend.signIn()
        val activity = Robolectric.buildActivity(VehicleCheckingV3Activity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VehicleCheckingV3Activity::class.java)
                .putExtra("vehicleId", "v1").putExtra("equipmentCode", "EQ1001")).setup().get()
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
