package com.norronor.app.ui.serve

import android.view.View
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.testing.MqttJobTest
import com.norronor.testing.await
import com.norronor.testing.texts
import com.peugeotmotor.app.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job: what a dashboard reads over its meter link goes out over MQTT (dash/reporting/{vehicleId}),
 * and the dashboard of that vehicle where no meter is linked shows the reported values.
 */
@RunWith(RobolectricTestRunner::class)
class DashReportJobTest : MqttJobTest() {
    @Test
    fun aReportedReadingReachesTheDashboardOfAVehicleNotLinked() {
        val controller = startMainTab()
        val tab = controller.get()
        val phone = "13800000001"
        signIn(tab, phone)
        tab.selectTabByIndex(1)
        controller.pause().resume()
        val serveTab = await { tab.supportFragmentManager.fragments.firstOrNull { it is ServeTabFragment } as ServeTabFragment? }
        val dashboard = await {
            serveTab.childFragmentManager.fragments.firstOrNull { it is ServeFragment && it.arguments?.getString("vehicleId") == "v1" && it.view != null }
        }
        val params = dashboard.requireView().findViewById<View>(R.id.rvParam)
        await { texts(params).takeIf { "12.6" in it } }

        // The dashboard of a phone linked to the meter reports each reading, as ServeFragment does.
        serveTab.startBindMqttService("v1")
        await { services.deliver(); backend.mqtt.subscriptions(phone).takeIf { "dash/reporting/v1" in it } }
        serveTab.publishMessage("v1", """{"voltage":"13.1","equipmentCode":"DB-11"}""")
        await(rounds = 1000) { texts(params).takeIf { "13.1" in it } }
    }
}
