/*
 * Feeds StatusBarNotifications straight into NotifyBarService and checks what the linked
 * MeterSimulator records. Each entry is a hex code followed by package, title and text joined by
 * bars. setUp starts the simulator, signs in against the backend and links the meter over Wi-Fi.
 * Each test then creates the service, waits until it holds a communication service, posts or
 * removes notifications, and polls the simulator's list. tearDown resets the shared Wi-Fi value,
 * the transparent-data flag and its listeners, and stops the meter, because these are static and
 * would otherwise outlive the test.
 */
package com.norronor.library_amap.service

import android.Manifest
import android.app.Notification
import android.content.Context
import android.os.Process
import android.service.notification.StatusBarNotification
import android.telephony.TelephonyManager
import com.norronor.app.AppDroid
import com.norronor.app.model.observable.DeviceWifiConnectedLiveData
import com.norronor.app.ui.serve.MeterSupport
import com.norronor.common.ParamSettings
import com.norronor.comunication.callback.TransparentDataPool
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.norronor.util.YMSharedPreferenceManager
import com.peugeotmotor.app.R
import com.peugeotmotor.meter.MeterSimulator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Job: with notification access granted, the phone's notifications are shown on the linked meter
 * (0xA5) and cleared from it when they go (0xA6), but not the app's own notice of the link; on
 * vivo phones a call is shown as one too.
 */
@RunWith(RobolectricTestRunner::class)
class NotifyBarServiceJobTest : BackendJobTest() {
    private lateinit var meter: MeterSimulator

    @Before
    fun setUp() {
        meter = MeterSimulator.start().pointApp(AppDroid.instance)
        MeterSupport.signIn(backend)
        MeterSupport.linkOverWifi(meter)
    }

    @After
    fun tearDown() {
        DeviceWifiConnectedLiveData.value = "" // shared by every test in this JVM
        ParamSettings.isTransparentData = false
        TransparentDataPool.sendNotifyListeners.clear()
        meter.stop()
    }

    /**
     * Builds the notification on channel "chat" with id 1 and no tag; each test passes the same
     * package, title and text to the posted and removed calls, so the removal entry repeats the
     * posted content.
     */
    private fun posted(pkg: String, title: String, text: String): StatusBarNotification {
        val n = Notification.Builder(AppDroid.instance, "chat").setContentTitle(title).setContentText(text).build()
        return StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), Process.myPid(), n, Process.myUserHandle(), null, 0L)
    }

    @Test
    fun notificationsAndCallsReachTheMeter() {
        // Brand and phone-state permission are set before the service is created, so both are in
        // place from create() on.
        ShadowBuild.setBrand("vivo")
        shadowOf(AppDroid.instance).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // The system binds the listener once the user grants notification access.
        val service = Robolectric.buildService(NotifyBarService::class.java).create().get()
        // No notification is fed in until the service holds its communication service.
        await { service.communicationService }

        service.onNotificationPosted(posted("com.tencent.mm", "Li Lei", "On my way"))
        // The app's own notice, built from FrontServiceTips, is posted between the others, yet the
        // expected list has no entry for it.
        service.onNotificationPosted(posted(AppDroid.instance.packageName, "Peugeot", AppDroid.instance.getString(R.string.FrontServiceTips)))
        service.onNotificationRemoved(posted("com.tencent.mm", "Li Lei", "On my way"))
        val ringing = AppDroid.instance.getString(R.string.notify_service_phone_state_ringing)
        // The expected call entry uses the in-call package with the ringing string as both title
        // and text; the number does not appear in it.
        shadowOf(AppDroid.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setCallState(TelephonyManager.CALL_STATE_RINGING, "13900000000")

        // Registering for call states reports the current one (idle), which clears any call entry.
        val idle = "A6 com.android.incallui|--|--"
        // Idle entries are filtered out because one arrives when the listener registers; polling
        // stops once at least three others are recorded.
        val shown = await(1500) { meter.notifications.filter { it != idle }.takeIf { it.size >= 3 } }
        assertEquals(listOf("A5 com.tencent.mm|Li Lei|On my way", "A6 com.tencent.mm|Li Lei|On my way", "A5 com.android.incallui|$ringing|$ringing"), shown)
    }

    @Test
    fun aLongMessageReachesTheMeterCutTo255Bytes() {
        val service = Robolectric.buildService(NotifyBarService::class.java).create().get()
        await { service.communicationService }

        // Each 'a' is one UTF-8 byte, so take(255) on characters here equals the 255-byte cut the
        // meter receives.
        val text = "a".repeat(300)
        service.onNotificationPosted(posted("com.tencent.mm", "Li Lei", text))
        service.onNotificationRemoved(posted("com.tencent.mm", "Li Lei", text))

        val shown = await(1500) { meter.notifications.takeIf { it.size >= 2 } }
        assertEquals(listOf("A5 com.tencent.mm|Li Lei|${text.take(255)}", "A6 com.tencent.mm|Li Lei|${text.take(255)}"), shown)
    }

    @Test
    fun theMarkedMetersNotificationsGoThroughTransparentData() {
        // The meter is stored as the last connected device under both keys, which should route its
        // notifications through TransparentDataPool instead.
        YMSharedPreferenceManager.getInstance().putLastConnectedDevice(meter.machineId)
        YMSharedPreferenceManager.getInstance().putString("key_last_jianc_device_code", meter.machineId)
        val carried = CopyOnWriteArrayList<Int>()
        // frame[4] is the function code; masking turns the signed byte into 0..255 so 0xA5
        // compares as 165. The list is copy-on-write because the listener may add from another
        // thread while await reads it.
        TransparentDataPool.sendNotifyListeners.add { frame, _, _ -> carried.add(frame[4].toInt() and 0xFF) }
        val service = Robolectric.buildService(NotifyBarService::class.java).create().get()
        await { service.communicationService }

        service.onNotificationPosted(posted("com.tencent.mm", "Li Lei", "On my way"))

        assertEquals(listOf(0xA5), await(1500) { carried.takeIf { it.isNotEmpty() } })
    }
}
