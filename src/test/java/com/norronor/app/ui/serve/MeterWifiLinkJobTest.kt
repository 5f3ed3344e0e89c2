package com.norronor.app.ui.serve

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.model.CarModel
import com.norronor.app.model.observable.DeviceWifiConnectedLiveData
import com.norronor.app.ui.serve.scan.QrCodeActivity
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.peugeotmotor.app.R
import com.peugeotmotor.meter.MeterSimulator
import library.common.framework.logic.ViewModelProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job: on the dashboard, tapping the Wi-Fi icon without a saved meter scans the meter's QR code,
 * joins its Wi-Fi and links to it: the bind call records the meter, the live values come from the
 * meter and the icon shows the link; tapping again disconnects, a long press forgets the meter.
 * A meter that is switched off fails the link and the app offers to scan again.
 */
@RunWith(RobolectricTestRunner::class)
class MeterWifiLinkJobTest : BackendJobTest() {
    private lateinit var meter: MeterSimulator

    @Before
    fun setUp() {
        meter = MeterSimulator.start().pointApp(RuntimeEnvironment.getApplication())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA)
        MeterSupport.signIn(backend)
    }

    @After
    fun tearDown() {
        System.clearProperty("hms.scan.text")
        DeviceWifiConnectedLiveData.value = "" // shared by every test in this JVM
        meter.stop()
    }

    /** Shows the meter's QR code to the scan screen the tap opened, and hands its result back. */
    private fun scanMeterCode(tabs: MainTabActivity) {
        System.setProperty("hms.scan.text", meter.wifiQrText())
        val started = await { shadowOf(tabs).nextStartedActivityForResult }
        assertEquals(QrCodeActivity::class.java.name, started.intent.component?.className)
        val scan = Robolectric.buildActivity(QrCodeActivity::class.java, started.intent).setup().get()
        await { scan.isFinishing.takeIf { it } }
        shadowOf(tabs).receiveResult(started.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
    }

    private fun texts(dialog: ConfirmDialog) = com.norronor.testing.texts(dialog.dialog!!.window!!.decorView)

    private fun wifiIcon(serve: ServeFragment) =
        shadowOf((serve.requireView().findViewById<ImageView>(R.id.ivWifiState)).drawable).createdFromResId

    @Test
    fun scanConnectLiveValuesDisconnectAndForget() {
        meter.machineId = "DB-12" // a new meter fitted to the vehicle
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val serve = MeterSupport.dashboard(tabs)

        serve.requireView().findViewById<ImageView>(R.id.ivWifiState).performClick()
        scanMeterCode(tabs)

        await(1500) { DeviceWifiConnectedLiveData.value?.takeIf { it == "v1" } }
        await(1500) { MeterSupport.shownValues(serve).takeIf { it.containsAll(listOf("13.1", "58", "8400")) } }
        assertEquals(R.drawable.btn_icon_wifi_connected, wifiIcon(serve))
        assertNotNull(await { meter.clock })
        MeterSupport.bindAnswered(serve)
        val cars = ViewModelProviders.of(tabs, CarModel::class.java)
        cars.vehicleMoreList()
        assertEquals("DB-12", await { cars.vehicleListLiveData.value?.data?.records?.firstOrNull { it.id == "v1" }?.dbId?.takeIf { it == "DB-12" } })

        serve.requireView().findViewById<ImageView>(R.id.ivWifiState).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", DeviceWifiConnectedLiveData.value)
        assertEquals(R.drawable.btn_icon_wifi_unconnect, wifiIcon(serve))

        serve.requireView().findViewById<ImageView>(R.id.ivWifiState).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        val forget = tabs.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        assertTrue(tabs.getString(R.string.serve_connect_wifi_remove_config) in texts(forget))
        forget.dialog!!.findViewById<View>(R.id.tvConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        serve.requireView().findViewById<ImageView>(R.id.ivWifiState).performClick()
        assertEquals(QrCodeActivity::class.java.name, await { shadowOf(tabs).nextStartedActivityForResult }.intent.component?.className)
    }

    @Test
    fun aMeterSwitchedOffFailsTheLinkAndOffersToScanAgain() {
        meter.setPoweredOn(false)
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val serve = MeterSupport.dashboard(tabs)
        serve.requireView().findViewById<ImageView>(R.id.ivWifiState).performClick()
        scanMeterCode(tabs)

        val rescan = await(3000) { tabs.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().firstOrNull() }
        assertTrue(tabs.getString(R.string.serve_connect_fail_rescan_tips) in texts(rescan))
        assertEquals(R.drawable.btn_icon_wifi_unconnect, wifiIcon(serve))
        assertTrue(DeviceWifiConnectedLiveData.value.isNullOrEmpty())
    }

    @Test
    fun aMeterSwitchedOffWhileLinkedDropsTheLink() {
        val link = MeterSupport.linkOverWifi(meter)
        meter.setPoweredOn(false) // it closes its end of the link
        await("the link is seen to be gone") { !link.netConnectionState }
    }
}
