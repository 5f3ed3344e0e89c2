package com.norronor.app.ui.serve.tire

import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Job: the tyre monitor, opened from the dashboard's tile, shows front and rear pressure, temperature, sensor battery and leak state. */
@RunWith(RobolectricTestRunner::class)
class TireMonitorActivityJobTest : BackendJobTest() {
    @After
    fun tearDown() = closeVehicleTabs()

    private fun open(intent: Intent) = Robolectric.buildActivity(TireMonitorActivity::class.java, intent).setup().get()

    @Test
    fun theTyresAreShownAndALowSensorBatteryIsMarked() {
        val activity = open(backend.vehicleModule("v1", 11))
        // The values' views come with the answer (the loading view stands before it).
        await { activity.findViewById<TextView>(R.id.tvFrontPressure)?.text?.toString()?.takeIf { it == "240 kpa" } }
        assertEquals("33 ℃", activity.findViewById<TextView>(R.id.tvRearTemperature).text.toString())
        val frontBattery = activity.findViewById<TextView>(R.id.tvFrontBattery)
        val rearBattery = activity.findViewById<TextView>(R.id.tvRearBattery)
        assertEquals("Normal", frontBattery.text.toString())
        assertEquals(ContextCompat.getColor(activity, R.color.c_3BC28E), frontBattery.currentTextColor)
        assertEquals("Low", rearBattery.text.toString())
        assertEquals(ContextCompat.getColor(activity, R.color.c_ED502D), rearBattery.currentTextColor)

        // A device that is not this account's gets the server's message.
        open(Intent(RuntimeEnvironment.getApplication(), TireMonitorActivity::class.java).putExtra("deviceCode", "EQ1003"))
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("EQ1003") } }
    }
}
