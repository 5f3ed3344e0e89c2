package com.norronor.testing

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.norronor.app.AppDroid
import com.norronor.app.base.common.AppConstants
import com.norronor.app.model.AuthModel
import com.norronor.app.model.observable.MessageNewLiveData
import com.norronor.app.model.observable.NotifyBindMqttLiveData
import com.norronor.app.model.observable.NotifyReSubscribeMqttLiveData
import com.norronor.app.model.observable.VehicleAddLiveData
import com.norronor.app.ui.tab.MainTabActivity
import com.yunmoxx.store.mqtt.MqttService
import library.common.framework.logic.ViewModelProviders
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** Base of the jobs over the MQTT link: the backend (started first, stopped last by BackendJobTest) with its broker, and the app's MQTT service hosted as Android would. */
abstract class MqttJobTest : BackendJobTest() {
    protected lateinit var services: ServiceHost
    private var mainTab: ActivityController<MainTabActivity>? = null
    private val opened = mutableListOf<ActivityController<out Activity>>()

    /** Starts the main tabs, which the end of the test closes (their vehicle pages poll until then). */
    protected fun startMainTab(): ActivityController<MainTabActivity> = open(MainTabActivity::class.java).also { mainTab = it }

    /** Starts a screen that the end of the test closes, so it reacts to nothing of the next test. */
    protected fun <T : Activity> open(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { opened.add(it) }

    @Before
    fun startMqtt() {
        backend.mqtt.start()
        AppDroid.instance.initAfterAgreePrivacy()
        services = ServiceHost(RuntimeEnvironment.getApplication(), MqttService::class.java)
        AppConstants.isNeedExitProcess = false
    }

    @After
    fun stopMqtt() {
        mainTab?.apply { ViewModelProviders.of(get(), AuthModel::class.java).logout() }
        opened.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        services.stop()
        // No client left to reconnect once the broker has gone.
        repeat(200) { if (backend.mqtt.clients().isNotEmpty()) Thread.sleep(10) }
        AppConstants.isNeedExitProcess = true
        forget(VehicleAddLiveData, NotifyBindMqttLiveData.INSTANCE, NotifyReSubscribeMqttLiveData.INSTANCE, MessageNewLiveData)
    }

    /** App-wide LiveData keep their last value for the screens of the next test (a vehicle added, a link bound): forget it. */
    private fun forget(vararg data: LiveData<*>) {
        fun field(name: String) = LiveData::class.java.getDeclaredField(name).apply { isAccessible = true }
        data.forEach {
            field("mVersion").setInt(it, -1)
            field("mData").set(it, field("NOT_SET").get(null))
        }
    }

    /** Signs in by SMS code as the app does, and waits until the MQTT link has subscribed its topics. */
    protected fun signIn(activity: FragmentActivity, phone: String): AuthModel {
        val auth = ViewModelProviders.of(activity, AuthModel::class.java)
        auth.sendCode(phone)
        await { auth.sendCodeLiveData.value }
        auth.signIn(phone, backend.smsCode(phone))
        await { services.deliver(); backend.mqtt.subscriptions(phone).takeIf { it.isNotEmpty() } }
        return auth
    }
}
