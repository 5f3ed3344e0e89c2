package com.norronor.app.ui.serve.firmware

import android.content.Intent
import android.view.View
import com.norronor.app.AppDroid
import com.norronor.app.api.responses.OTAVersionListResponse
import com.norronor.app.model.observable.DeviceWifiConnectedLiveData
import com.norronor.app.ui.serve.MeterSupport
import com.norronor.app.ui.serve.firmware.detail.meter_plassen.MeterPlassenFirmwareUpdateActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.norronor.testing.tapRow
import com.peugeotmotor.app.R
import com.peugeotmotor.meter.MeterSimulator
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job: the firmware list reads the meter's device info over the link, merges it with the versions
 * the server lists for the vehicle's device and says how many are new; tapping the meter's row
 * opens its update with the server's package.
 */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateActivityJobTest : BackendJobTest() {
    private lateinit var meter: MeterSimulator

    @Before
    fun setUp() {
        meter = MeterSimulator.start().pointApp(AppDroid.instance)
        MeterSupport.signIn(backend)
    }

    @After
    fun tearDown() {
        DeviceWifiConnectedLiveData.value = "" // shared by every test in this JVM
        meter.stop()
    }

    @Test
    fun theMetersVersionIsReadAndTheNewOnesCounted() {
        MeterSupport.linkOverWifi(meter)
        val intent = Intent(AppDroid.instance, FirmwareUpdateActivity::class.java).putExtra("equCode", "EQ1001").putExtra("vehicleId", "v1")
        val activity = Robolectric.buildActivity(FirmwareUpdateActivity::class.java, intent).setup().get()
        val binding = activity.viewDelegate.viewBinding

        // Main unit 1.1.0 -> 1.2.0 and the meter 0259 (as it reports) -> 0260; the controller is current, and the
        // screens' version is read from a Pulsion meter only (this one is not).
        await(1000) { activity.viewDelegate.adapter.dataSource.firstOrNull { it.supplierCode == "PLS" } }
        assertEquals(activity.getString(R.string.serve_firmware_find_count_new_version, 2), binding.d.text.toString())
        assertTrue(0xFD in meter.received)
        val rows = activity.viewDelegate.adapter.dataSource
        val meterRow = rows.indexOfFirst { it.supplierCode == "PLS" }
        assertEquals("0259", rows[meterRow].currentVersion)

        tapRow(binding.recyclerView, meterRow)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MeterPlassenFirmwareUpdateActivity::class.java.name, started.component?.className)
        assertEquals("0260", started.getStringExtra("latestVersion"))
        assertEquals(backend.url() + "files/meter/plassen-0260.zip", started.getStringExtra("versionPath"))
    }

    @Test
    fun theCountShowsWhenTheMeterReportsAfterAListWithNothingNew() {
        val intent = Intent(AppDroid.instance, FirmwareUpdateActivity::class.java).putExtra("equCode", "EQ1001").putExtra("vehicleId", "v1")
        val activity = Robolectric.buildActivity(FirmwareUpdateActivity::class.java, intent).setup().get()
        val binding = activity.viewDelegate.viewBinding
        await { activity.viewDelegate.adapter.dataSource.takeIf { it.isNotEmpty() } }

        // Only the screens are listed, and they count as new once the Pulsion meter reports their version.
        val screens = OTAVersionListResponse("EQ1001", "otaMeterJc", "Meter screens", null, null, "2.1,1.4,1.4,1.5", null, null,
            "meter", "Pulsion_200", "JIANC", "meter", null)
        activity.viewDelegate.setDeviceOtaVersionData(listOf(screens))
        activity.viewDelegate.acquireJianChuangDeviceInfo(JSONObject().put("d_03", "2.0,1.3,1.3,1.4"))
        assertEquals(View.VISIBLE, binding.d.visibility)
        assertEquals(activity.getString(R.string.serve_firmware_find_count_new_version, 1), binding.d.text.toString())
    }

    @Test
    fun theMetersRowShowsWhenItReportsAfterTheList() {
        val intent = Intent(AppDroid.instance, FirmwareUpdateActivity::class.java).putExtra("equCode", "EQ1001").putExtra("vehicleId", "v1")
        val activity = Robolectric.buildActivity(FirmwareUpdateActivity::class.java, intent).setup().get()
        await { activity.viewDelegate.adapter.dataSource.takeIf { it.isNotEmpty() } }

        // The meter (model 1, hardware 2, firmware 0259) reports only once the server's list is shown.
        activity.viewDelegate.acquirePlassenDeviceInfo(JSONObject().put("d_01", "1").put("d_02", "2").put("d_04", "259"))
        assertEquals("0259", activity.viewDelegate.adapter.dataSource.single { it.supplierCode == "PLS" }.currentVersion)
        assertEquals(activity.getString(R.string.serve_firmware_find_count_new_version, 2), activity.viewDelegate.viewBinding.d.text.toString())
    }
}
