package com.norronor.app.ui.serve

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norronor.app.AppDroid
import com.norronor.app.base.common.AppConstants
import com.norronor.app.model.AuthModel
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.testing.ServiceHost
import com.norronor.testing.await
import com.peugeotmotor.app.R
import com.peugeotmotor.backend.Backend
import com.yunmoxx.store.mqtt.MqttService
import library.common.framework.logic.ViewModelProviders
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job: what a dashboard reads over its meter link goes out over MQTT (dash/reporting/{vehicleId}),
 * and the dashboard of that vehicle where no meter is linked shows the reported values.
 */
@RunWith(RobolectricTestRunner::class)
class DashReportJobTest {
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

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aReportedReadingReachesTheDashboardOfAVehicleNotLinked() {
        val controller = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        val tab = controller.get()
        val auth = ViewModelProviders.of(tab, AuthModel::class.java)
        val phone = "13800000001"
        auth.sendCode(phone)
        await { auth.sendCodeLiveData.value }
        auth.signIn(phone, backend.smsCode(phone))
        await { services.deliver(); backend.mqtt.subscriptions(phone).takeIf { it.isNotEmpty() } }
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
