package com.norronor.app.ui.serve.ble

import android.os.Looper
import com.clj.fastble.BleManager
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.model.CarModel
import com.norronor.app.model.observable.DeviceBleConnectedLiveData
import com.norronor.app.ui.serve.MeterSupport
import com.norronor.app.ui.serve.ServeFragmentOpenBleSettingCallback
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.app.util.DeviceSharedPreferenceManager
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.norronor.testing.texts
import com.norronor.testing.tapRow
import com.peugeotmotor.meter.MeterSimulator
import library.common.framework.logic.ViewModelProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job: the dashboard's Bluetooth list (BluetoothDialog) shows the meters a scan finds; picking
 * one links to it over Bluetooth LE with its address as the device code, and records it.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothDialogJobTest : BackendJobTest() {
    private lateinit var meter: MeterSimulator

    @Before
    fun setUp() {
        MeterSupport.bluetoothReady()
        meter = MeterSimulator.start().pointApp(RuntimeEnvironment.getApplication())
        MeterSupport.signIn(backend)
    }

    @After
    fun tearDown() {
        MeterSupport.linkService().releaseBle() // no Bluetooth link outlives the test
        BleManager.getInstance().cancelScan() // nor the list's scan
        shadowOf(Looper.getMainLooper()).idle()
        DeviceBleConnectedLiveData.value = "" // shared by every test in this JVM
        meter.stop()
    }

    @Test
    fun pickTheMeterFromTheListAndLink() {
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val serve = MeterSupport.dashboard(tabs)
        // The Bluetooth permissions granted, the dashboard shows the list (no screen asks for it yet).
        ServeFragmentOpenBleSettingCallback(false, serve).onPermissionsAccess(0)

        val dialog = await { tabs.supportFragmentManager.fragments.filterIsInstance<BluetoothDialog>().firstOrNull() }
        val list = await { dialog.dialog?.findViewById<RecyclerView>(com.norronor.amap.R.id.rv)?.takeIf { it.childCount == 1 } }
        assertEquals(listOf(meter.bleName, meter.bleAddress), texts(list.getChildAt(0)))
        tapRow(list, 0)

        await(3000) { DeviceBleConnectedLiveData.value?.takeIf { it == "v1" } }
        await(1500) { MeterSupport.shownValues(serve).takeIf { it.contains("13.1") } }
        val code = meter.bleAddress.replace(":", "")
        val saved = DeviceSharedPreferenceManager.instance.getDeviceBleConfigByDeviceId("v1")!!
        assertEquals(listOf(code, meter.bleAddress), listOf(saved.deviceCode, saved.ssid))
        MeterSupport.bindAnswered(serve)
        val cars = ViewModelProviders.of(tabs, CarModel::class.java)
        cars.vehicleMoreList()
        assertEquals(code, await { cars.vehicleListLiveData.value?.data?.records?.firstOrNull { it.id == "v1" }?.dbId?.takeIf { it == code } })
    }
}
