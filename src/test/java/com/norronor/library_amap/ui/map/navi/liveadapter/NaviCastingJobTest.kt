/*
 * Plays the meter with a loopback ServerSocket whose host and port reach the app through the
 * meter.host and meter.port system properties, and collects every byte the app sends into
 * received. openSimpleNavigation connects CommunicationService over a simulated Wi-Fi network,
 * accepts the app's socket, plans a short route and opens NaviActivity in simple mode. switchToMap
 * then plays the meter's side of the mode switch. Each frame has four 0xfe bytes, a function code,
 * two length bytes, a check byte, the payload and a checksum, and the tests locate frames in
 * received with indexOf. tearDown closes the server, clears the properties and resets the stream
 * type.
 */
package com.norronor.library_amap.ui.map.navi.liveadapter

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaCodec
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.model.NaviLatLng
import com.norronor.app.AppDroid
import com.norronor.common.DeviceConfig
import com.norronor.common.ParamSettings
import com.norronor.comunication.callback.NetworkConnectListener
import com.norronor.comunication.wifi.CommunicationService
import com.norronor.emuns.StreamType
import com.norronor.library_amap.R
import com.norronor.library_amap.model.enums.NaviModelEnum
import com.norronor.library_amap.ui.map.navi.NaviActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

/**
 * Job: while the meter is online over Wi-Fi, simple navigation is cast to it: the guidance of the
 * running navigation reaches the meter's TCP socket as the link's frames (road name 162, icon 161,
 * step distance 163, route distance left 167, time left 168); switching to the map asks the meter
 * and takes effect on its reply; the map is then cast as H.264, each key frame behind the
 * encoder's SPS/PPS.
 */
@RunWith(RobolectricTestRunner::class)
class NaviCastingJobTest : BackendJobTest() {
    /**
     * Port 0 with a backlog of 1: the system picks the port and a single connection from the app
     * is expected.
     */
    private val meter = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    /**
     * Written by the reader thread and read by the test thread; every access is synchronized on
     * this stream.
     */
    private val received = ByteArrayOutputStream()

    @Before
    fun setUp() {
        // Host and port are set before initialisation and before any connection is made.
        System.setProperty("meter.host", "127.0.0.1")
        System.setProperty("meter.port", meter.localPort.toString())
        AppDroid.instance.initAfterAgreePrivacy()
        // Registers the Wi-Fi settings for device code "M-1", the code openSimpleNavigation
        // connects to.
        DeviceConfig.WifiConfigBuilder().setDeviceCode("M-1").setSsid("Meter-M1").setPass("12345678")
            .setBssid("02:00:00:00:00:01").setDeviceModel("0007").build()
    }

    @After
    fun tearDown() {
        meter.close()
        System.clearProperty("meter.host")
        System.clearProperty("meter.port")
        // Reset because the second test switches this shared setting to H.264.
        ParamSettings.deviceStreamType = StreamType.Image
    }

    @Test
    fun simpleNavigationReachesTheMeterSocket() {
        val (service, link, activity) = openSimpleNavigation()
        val navi = AMapNavi.getInstance(RuntimeEnvironment.getApplication())

        // The road name frame: four 0xfe, function 162, length 11, length check, "Destination", checksum.
        val name = "Destination".toByteArray()
        // The checksum that follows is the sum of the bytes from the function code on: 162 + 0 +
        // 11 + 11 + the bytes of "Destination", cut to one byte by toByte().
        val frame = byteArrayOf(-2, -2, -2, -2, 162.toByte(), 0, 11, 11) + name
        // drop(4) skips the 0xfe header, and masking keeps each byte positive before summing.
        val sum = frame.drop(4).sumOf { it.toInt() and 0xff }
        await { synchronized(received) { received.toByteArray() }.takeIf { indexOf(it, frame + sum.toByte()) >= 0 } }
        // Route distance left (167), 4 bytes little-endian, matches the last guidance.
        val left = activity.lastNaviInfo!!.pathRetainDistance
        val head = byteArrayOf(-2, -2, -2, -2, 167.toByte(), 0, 4, 4)
        // Waits until the header and its 4 payload bytes are present, i.e. at least at + 8 + 4
        // bytes.
        val bytes = await { synchronized(received) { received.toByteArray() }.takeIf { indexOf(it, head).let { at -> at >= 0 && it.size >= at + 12 } } }
        val at = indexOf(bytes, head)
        // Little-endian: byte k is shifted left by 8k; for example 0x10 0x27 0x00 0x00 gives
        // 0x2710 = 10000.
        val sent = (0..3).sumOf { (bytes[at + 8 + it].toInt() and 0xff) shl (8 * it) }
        // The sent value may come from an earlier guidance update than lastNaviInfo, so it is
        // checked against a range up to the full route length.
        assertEquals(true, sent >= left && sent <= navi.naviPath.allLength)

        switchToMap(activity, link)
        // Once the meter replies, the live thread's own mode follows the switch as well.
        assertEquals(NaviModelEnum.MapNaviType, activity.liveThread!!.curMapNaviType)

        // The activity finishes first, then closing the link ends the reader thread's read loop,
        // and the service is destroyed last.
        activity.onBackPressed()
        link.close()
        service.onDestroy()
    }

    @Test
    fun mapCastStartedInSimpleNavigationSendsKeyFrames() {
        // Set before the navigation opens so the live thread starts in H.264; tearDown restores
        // Image.
        ParamSettings.deviceStreamType = StreamType.H264
        val (service, link, activity) = openSimpleNavigation()
        // The encoder gives its SPS/PPS once, while simple navigation is cast; a key frame follows the switch.
        val codec = ReflectionHelpers.getField<MediaCodec>(activity.liveThread, "mediaCodec")
        val sps = byteArrayOf(0, 0, 0, 1, 0x67, 0x42, 0, 0x1e, 0, 0, 0, 1, 0x68, 0xce.toByte(), 0x3c, 0x80.toByte())
        val idr = byteArrayOf(0, 0, 0, 1, 0x65, 0x88.toByte(), 0x84.toByte(), 0x21, 0x43, 0x7f)
        fun encode(frame: ByteArray) {
            // The timeout is in microseconds; the returned index selects the input buffer that
            // gets the frame.
            val index = codec.dequeueInputBuffer(10000)
            codec.getInputBuffer(index)!!.put(frame)
            codec.queueInputBuffer(index, 0, frame.size, 0, 0)
        }
        // Order matters: the SPS/PPS is fed while simple navigation is cast, and the key frame
        // only after the switch, yet the two must arrive back to back.
        encode(sps)
        switchToMap(activity, link)
        encode(idr)
        await { synchronized(received) { received.toByteArray() }.takeIf { indexOf(it, sps + idr) >= 0 } }

        activity.onBackPressed()
        link.close()
        service.onDestroy()
    }

    /** Connects the meter over Wi-Fi and opens the navigation casting simple navigation to it. */
    private fun openSimpleNavigation(): Triple<CommunicationService, Socket, NaviActivity> {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(CommunicationService::class.java).create().get()
        // The listener callbacks are ignored; the online state is polled through deviceIsOnline
        // instead.
        service.connectToWifi("M-1", object : NetworkConnectListener {
            override fun onStartConnect(deviceId: String?) {}
            override fun onConnectSuccess(deviceId: String?) {}
            override fun onConnectFail(deviceId: String?) {}
            override fun onDisConnected(deviceId: String?) {}
        })
        // The phone joins the meter's Wi-Fi: the requested network becomes available.
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // Waits until the service has registered its network request, then marks the new network
        // as Wi-Fi before reporting it.
        val callback = await { connectivity.networkCallbacks.firstOrNull() }
        val wifi = ShadowNetwork.newInstance(7)
        connectivity.setNetworkCapabilities(wifi, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        // onAvailable runs on its own thread while this thread blocks in accept() until the app
        // opens its socket.
        Thread { callback.onAvailable(wifi) }.start()
        val link = meter.accept()
        // Appends everything the app sends until read returns -1 or throws, which happens once the
        // link is closed.
        Thread {
            val buffer = ByteArray(4096)
            while (true) {
                val n = try { link.getInputStream().read(buffer) } catch (e: Exception) { -1 }
                if (n < 0) break
                synchronized(received) { received.write(buffer, 0, n) }
            }
        }.start()
        await { service.deviceIsOnline().takeIf { it } }
        // Makes bindService for CommunicationService return this service's binder, so the activity
        // talks to the connected instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, CommunicationService::class.java), service.binder
        )

        val navi = AMapNavi.getInstance(app)
        navi.calculateDriveRoute(listOf(NaviLatLng(31.2304, 121.4737)), listOf(NaviLatLng(31.2318, 121.4737)), emptyList(), 0)
        await { navi.naviPath }
        val intent = Intent(app, NaviActivity::class.java)
            .putExtra("isGps", false)
            .putExtra(NaviActivity.EXTRA_NAVI_MODEL_TYPE, NaviModelEnum.SimpleNaviType.name)
        val activity = Robolectric.buildActivity(NaviActivity::class.java, intent).setup().get()
        // The live thread exists once casting has started.
        await { activity.liveThread }

        return Triple(service, link, activity)
    }

    /** Switching to the map asks the meter (160 with 6); its reply (0x33) switches the cast. */
    private fun switchToMap(activity: NaviActivity, link: Socket) {
        activity.findViewById<View>(R.id.llExchangeNaviType).performClick()
        // The request frame carries function 160 and payload 6, with checksum 160 + 1 + 1 + 6 =
        // 168.
        val ask = byteArrayOf(-2, -2, -2, -2, 160.toByte(), 0, 1, 1, 6, (160 + 1 + 1 + 6).toByte())
        await { synchronized(received) { received.toByteArray() }.takeIf { indexOf(it, ask) >= 0 } }
        // The mode has not changed yet; it waits for the meter's reply.
        assertEquals(NaviModelEnum.SimpleNaviType, activity.naviModelType)
        // The reply has function 0x33 and zero length, so its checksum is 0x33 alone.
        link.getOutputStream().apply { write(byteArrayOf(-2, -2, -2, -2, 0x33, 0, 0, 0, 0x33)); flush() }
        await { activity.naviModelType.takeIf { it == NaviModelEnum.MapNaviType } }
    }

    /**
     * A plain scan; when part is longer than data the range is empty and the result is -1.
     */
    private fun indexOf(data: ByteArray, part: ByteArray): Int =
        (0..data.size - part.size).firstOrNull { i -> part.indices.all { data[i + it] == part[it] } } ?: -1
}
