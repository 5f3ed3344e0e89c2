package com.norronor.app.ui.tab

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.AppDroid
import com.norronor.app.base.common.AppConstants
import com.norronor.app.model.AuthModel
import com.norronor.app.ui.message.MessageCenterActivity
import com.norronor.app.ui.message.MessageCenterAdapter
import com.norronor.app.ui.user.UserFragment
import com.norronor.testing.ServiceHost
import com.norronor.testing.await
import com.peugeotmotor.app.R
import com.peugeotmotor.backend.Backend
import com.yunmoxx.store.mqtt.MqttService
import library.common.framework.logic.ViewModelProviders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Job: a new message arrives live over MQTT: the message centre's rows and the Me tab's unread count update. */
@RunWith(RobolectricTestRunner::class)
class MessageLiveJobTest {
    private lateinit var backend: Backend
    private lateinit var services: ServiceHost

    @Before
    fun setUp() {
        backend = Backend.start(0).pointApp()
        backend.mqtt.start()
        AppDroid.instance.initAfterAgreePrivacy()
        services = ServiceHost(RuntimeEnvironment.getApplication(), MqttService::class.java)
        AppConstants.isNeedExitProcess = false
    }

    @After
    fun tearDown() {
        services.stop()
        AppConstants.isLoggedIn = false
        AppConstants.isNeedExitProcess = true
        backend.stop()
    }

    @Test
    fun aChatMessageFromAnotherPhoneUpdatesTheCentreAndTheMeTab() {
        val controller = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        val tab = controller.get()
        val auth = ViewModelProviders.of(tab, AuthModel::class.java)
        val phone = "13800000001"
        auth.sendCode(phone)
        await { auth.sendCodeLiveData.value }
        auth.signIn(phone, backend.smsCode(phone))
        await { services.deliver(); backend.mqtt.subscriptions(phone).takeIf { it.isNotEmpty() } }
        tab.selectTabByIndex(2)
        controller.pause().resume()
        val me = await { tab.supportFragmentManager.fragments.firstOrNull { it is UserFragment } }
        val badge = me.requireView().findViewById<TextView>(R.id.tvMessageNum)
        val before = await { badge.text.toString().toIntOrNull()?.takeIf { badge.isShown } }

        val centre = Robolectric.buildActivity(MessageCenterActivity::class.java).setup().get()
        val rows = centre.findViewById<RecyclerView>(R.id.recyclerView).adapter as MessageCenterAdapter
        val chat = await { rows.dataSource.orEmpty().firstOrNull { it.name == "Chen Yu" } }

        // Chen Yu writes from another phone, after the centre's refresh throttle (0.5 s) has passed.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS)
        val send = Request.Builder().url(backend.url() + "im/chart-room/${chat.roomId}/send-message")
            .header("Authorization", "seed-token-2")
            .post("""{"type":"text","content":"Leaving in ten minutes"}""".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(send).execute().use { assertEquals(200, it.code) }

        await { services.deliver(); rows.dataSource.orEmpty().firstOrNull { it.name == "Chen Yu" && it.count == chat.count + 1 } }
        assertEquals("Leaving in ten minutes", rows.dataSource.first { it.name == "Chen Yu" }.content)
        await { badge.text.toString().takeIf { it == (before + 1).toString() } }
    }
}
