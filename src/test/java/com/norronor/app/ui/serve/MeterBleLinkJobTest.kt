package com.norronor.app.ui.serve

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.os.Looper
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.norronor.app.base.common.AppConstants
import com.norronor.app.model.CarModel
import com.norronor.app.model.observable.DeviceBleConnectedLiveData
import com.norronor.app.ui.serve.scan.QrCodeActivity
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.app.util.DeviceSharedPreferenceManager
import com.norronor.library_amap.service.NotifyBarService
import com.norronor.testing.await
import com.peugeotmotor.app.R
import com.peugeotmotor.backend.Backend
import com.peugeotmotor.meter.MeterSimulator
import library.common.framework.logic.ViewModelProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job: on the dashboard, tapping the Bluetooth icon without a saved meter scans the meter's
 * Bluetooth QR code, finds the meter by a Bluetooth LE scan, bonds and links to it over GATT: the
 * bind call records the meter, the live values come from the meter and the icon shows the link.
 */
@RunWith(RobolectricTestRunner::class)
class MeterBleLinkJobTest {
    private lateinit var backend: Backend
    private lateinit var meter: MeterSimulator

    @Before
    fun setUp() {
        backend = Backend.start(0).pointApp()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // The owner has let the app read notifications (asked for before the first Bluetooth link).
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, NotifyBarService::class.java).flattenToString())
        meter = MeterSimulator.start().pointApp(app)
        MeterSupport.signIn(backend)
    }

    @After
    fun tearDown() {
        System.clearProperty("hms.scan.text")
        AppConstants.isLoggedIn = false
        DeviceBleConnectedLiveData.value = "" // shared by every test in this JVM
        meter.stop()
        backend.stop()
    }

    private fun shownValues(serve: ServeFragment): List<String> {
        val list = serve.requireView().findViewById<RecyclerView>(R.id.rvParam)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvValue).text.toString() }
    }

    @Test
    fun scanTheCodeFindBondAndLinkOverBluetooth() {
        meter.machineId = "DB-12"
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        tabs.selectTabByIndex(1)
        val serveTab = await { tabs.supportFragmentManager.fragments.filterIsInstance<ServeTabFragment>().firstOrNull() }
        val pages = await { serveTab.childFragmentManager.fragments.filterIsInstance<ServeFragment>().takeIf { it.size > 1 } }
        val serve = pages.single { it.arguments?.getString("vehicleId") == "v1" }
        serveTab.requireView().findViewById<ViewPager>(R.id.vp).currentItem = pages.indexOf(serve)
        shadowOf(Looper.getMainLooper()).idle()
        await { shownValues(serve).takeIf { it.contains("12.6") } }

        serve.requireView().findViewById<ImageView>(R.id.ivBluetoothState).performClick()
        System.setProperty("hms.scan.text", meter.bleQrText())
        val started = await { shadowOf(tabs).nextStartedActivityForResult }
        assertEquals(QrCodeActivity::class.java.name, started.intent.component?.className)
        val scan = Robolectric.buildActivity(QrCodeActivity::class.java, started.intent).setup().get()
        await { scan.isFinishing.takeIf { it } }
        shadowOf(tabs).receiveResult(started.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)

        await(3000) { DeviceBleConnectedLiveData.value?.takeIf { it == "v1" } }
        await(1500) { shownValues(serve).takeIf { it.containsAll(listOf("13.1", "58", "8400")) } }
        assertEquals(R.drawable.btn_icon_bluetooth_connected,
            shadowOf(serve.requireView().findViewById<ImageView>(R.id.ivBluetoothState).drawable).createdFromResId)
        assertNotNull(await { meter.clock })
        assertEquals(meter.bleAddress, DeviceSharedPreferenceManager.instance.getDeviceBleConfigByDeviceId("v1")?.ssid)
        val cars = ViewModelProviders.of(tabs, CarModel::class.java)
        cars.vehicleMoreList()
        assertEquals("DB-12", await { cars.vehicleListLiveData.value?.data?.records?.firstOrNull { it.id == "v1" }?.dbId?.takeIf { it == "DB-12" } })
    }
}
