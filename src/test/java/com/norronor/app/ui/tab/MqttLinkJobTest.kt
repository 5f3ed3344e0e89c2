package com.norronor.app.ui.tab

import android.content.Intent
import android.view.View
import com.norronor.app.AppDroid
import com.norronor.app.base.common.AppConstants
import com.norronor.app.model.AuthModel
import com.norronor.app.model.CarModel
import com.norronor.app.ui.serve.vehicle.add.VehicleAddActivity
import com.norronor.testing.ServiceHost
import com.norronor.testing.await
import com.peugeotmotor.app.R
import com.peugeotmotor.backend.Backend
import com.yunmoxx.store.mqtt.MqttService
import library.common.framework.logic.ViewModelProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job: the MQTT link connects after sign-in, subscribes again when a vehicle is added, and disconnects on log-out. */
@RunWith(RobolectricTestRunner::class)
class MqttLinkJobTest {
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
    fun theLinkFollowsSignInAddedVehiclesAndLogOut() {
        val tab = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val auth = ViewModelProviders.of(tab, AuthModel::class.java)
        val phone = "13800000001"
        auth.sendCode(phone)
        await { auth.sendCodeLiveData.value }
        auth.signIn(phone, backend.smsCode(phone))
        await { services.deliver(); backend.mqtt.subscriptions(phone).takeIf { it == listOf("im/chat") } }
        assertEquals(listOf(phone), backend.mqtt.clients())

        val car = ViewModelProviders.of(tab, CarModel::class.java)
        car.queryVinVehicle("LVTDB11B0PC000004")
        val info = await { car.queryVinVehicleLiveData.value?.data }
        val intent = Intent(tab, VehicleAddActivity::class.java).putExtra("vehicle", info)
        val add = Robolectric.buildActivity(VehicleAddActivity::class.java, intent).setup().get()
        add.findViewById<View>(R.id.btnSave).performClick()
        await { services.deliver(); backend.mqtt.subscriptions(phone).takeIf { it == listOf("im/chat", "im/chat") } }
        assertTrue(add.isFinishing)
        assertEquals(listOf(phone), backend.mqtt.clients())

        auth.logout()
        await { services.deliver(); backend.mqtt.clients().takeIf { it.isEmpty() } }
    }
}
