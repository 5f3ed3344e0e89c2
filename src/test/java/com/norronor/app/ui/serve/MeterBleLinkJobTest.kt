package com.norronor.app.ui.serve

import android.app.Notification
import android.os.Process
import android.service.notification.StatusBarNotification
import android.widget.ImageView
import com.norronor.app.AppDroid
import com.norronor.app.model.CarModel
import com.norronor.app.model.bean.DeviceBleConfig
import com.norronor.app.model.observable.DeviceBleConnectedLiveData
import com.norronor.app.ui.serve.scan.QrCodeActivity
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.app.util.DeviceSharedPreferenceManager
import com.norronor.library_amap.service.NotifyBarService
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.peugeotmotor.app.R
import com.peugeotmotor.meter.MeterSimulator
import library.common.framework.logic.ViewModelProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
 * Tapping again disconnects; the next tap links again with the saved meter, without a scan.
 */
@RunWith(RobolectricTestRunner::class)
class MeterBleLinkJobTest : BackendJobTest() {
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
        System.clearProperty("hms.scan.text")
        DeviceBleConnectedLiveData.value = "" // shared by every test in this JVM
        meter.stop()
    }

    private fun bluetoothIcon(serve: ServeFragment) =
        shadowOf(serve.requireView().findViewById<ImageView>(R.id.ivBluetoothState).drawable).createdFromResId

    @Test
    fun scanTheCodeFindBondAndLinkOverBluetooth() {
        meter.machineId = "DB-12"
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val serve = MeterSupport.dashboard(tabs)

        serve.requireView().findViewById<ImageView>(R.id.ivBluetoothState).performClick()
        System.setProperty("hms.scan.text", meter.bleQrText())
        val started = await { shadowOf(tabs).nextStartedActivityForResult }
        assertEquals(QrCodeActivity::class.java.name, started.intent.component?.className)
        val scan = Robolectric.buildActivity(QrCodeActivity::class.java, started.intent).setup().get()
        await { scan.isFinishing.takeIf { it } }
        shadowOf(tabs).receiveResult(started.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)

        await(3000) { DeviceBleConnectedLiveData.value?.takeIf { it == "v1" } }
        await(1500) { MeterSupport.shownValues(serve).takeIf { it.containsAll(listOf("13.1", "58", "8400")) } }
        assertEquals(R.drawable.btn_icon_bluetooth_connected, bluetoothIcon(serve))
        assertNotNull(await { meter.clock })
        assertEquals(meter.bleAddress, DeviceSharedPreferenceManager.instance.getDeviceBleConfigByDeviceId("v1")?.ssid)
        MeterSupport.bindAnswered(serve)
        val cars = ViewModelProviders.of(tabs, CarModel::class.java)
        cars.vehicleMoreList()
        assertEquals("DB-12", await { cars.vehicleListLiveData.value?.data?.records?.firstOrNull { it.id == "v1" }?.dbId?.takeIf { it == "DB-12" } })

        serve.requireView().findViewById<ImageView>(R.id.ivBluetoothState).performClick()
        await { R.drawable.btn_icon_bluetooth_unconnect.takeIf { bluetoothIcon(serve) == it } }
        assertEquals("", DeviceBleConnectedLiveData.value)

        serve.requireView().findViewById<ImageView>(R.id.ivBluetoothState).performClick()
        await(3000) { DeviceBleConnectedLiveData.value?.takeIf { it == "v1" } }
        assertNull(shadowOf(tabs).nextStartedActivityForResult)
    }

    /**
     * Re-linked from the saved meter, then unlinked: a phone notification goes to the meter over
     * the notification service's own link (to the meter last linked), and the next tap drops that
     * link and links the dashboard again.
     */
    @Test
    fun afterUnlinkingNotificationsReachTheMeterLastLinked() {
        DeviceSharedPreferenceManager.instance.putDeviceBleConfig(DeviceBleConfig("v1", meter.machineId, meter.productModel, meter.bleAddress, meter.pass))
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val serve = MeterSupport.dashboard(tabs)
        val icon = serve.requireView().findViewById<ImageView>(R.id.ivBluetoothState)
        icon.performClick()
        await(3000) { DeviceBleConnectedLiveData.value?.takeIf { it == "v1" } }
        icon.performClick()
        await { R.drawable.btn_icon_bluetooth_unconnect.takeIf { bluetoothIcon(serve) == it } }

        val notifications = Robolectric.buildService(NotifyBarService::class.java).create().get()
        await { notifications.bleNotifyService }
        val message = Notification.Builder(AppDroid.instance, "chat").setContentTitle("Li Lei").setContentText("On my way").build()
        notifications.onNotificationPosted(StatusBarNotification("com.tencent.mm", "com.tencent.mm", 1, null, Process.myUid(), Process.myPid(), message, Process.myUserHandle(), null, 0L))
        await(8000) { meter.notifications.takeIf { "A5 com.tencent.mm|Li Lei|On my way" in it } }

        icon.performClick()
        await(3000) { DeviceBleConnectedLiveData.value?.takeIf { it == "v1" } }
    }
}
