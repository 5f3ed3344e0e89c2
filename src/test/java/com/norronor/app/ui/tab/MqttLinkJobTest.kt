/*
 * Signs in on the main tab and checks that the broker sees that phone as its only client, with a
 * single distinct topic. It then looks up a vehicle by VIN through CarModel and saves it in
 * VehicleAddActivity, waiting until the phone's subscription list grows. After logout it waits
 * until the broker has no clients.
 */
package com.norronor.app.ui.tab

import android.content.Intent
import android.view.View
import com.norronor.app.model.CarModel
import com.norronor.app.ui.serve.vehicle.add.VehicleAddActivity
import com.norronor.testing.MqttJobTest
import com.norronor.testing.await
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: the MQTT link connects after sign-in, subscribes again when a vehicle is added, and disconnects on log-out. */
@RunWith(RobolectricTestRunner::class)
class MqttLinkJobTest : MqttJobTest() {
    @Test
    fun theLinkFollowsSignInAddedVehiclesAndLogOut() {
        val tab = startMainTab().get()
        val phone = "13800000001"
        val auth = signIn(tab, phone)
        val subscribed = backend.mqtt.subscriptions(phone)
        // distinct().single() fails unless every subscription so far is the chat topic.
        assertEquals("im/chat", subscribed.distinct().single())
        assertEquals(listOf(phone), backend.mqtt.clients())

        val car = ViewModelProviders.of(tab, CarModel::class.java)
        car.queryVinVehicle("LVTDB11B0PC000004")
        val info = await { car.queryVinVehicleLiveData.value?.data }
        // The vehicle data returned by the VIN lookup is passed as the "vehicle" extra, so the add
        // screen saves that vehicle.
        val intent = Intent(tab, VehicleAddActivity::class.java).putExtra("vehicle", info)
        val add = open(VehicleAddActivity::class.java, intent).get()
        add.findViewById<View>(R.id.btnSave).performClick()
        // A longer list than the one taken after sign-in shows that subscriptions were made again.
        // The client list below must still hold just the one phone.
        await { services.deliver(); backend.mqtt.subscriptions(phone).takeIf { it.size > subscribed.size } }
        assertTrue(add.isFinishing)
        assertEquals(listOf(phone), backend.mqtt.clients())

        auth.logout()
        // Logout must end the connection, which is awaited as an empty client list.
        await { services.deliver(); backend.mqtt.clients().takeIf { it.isEmpty() } }
    }
}
