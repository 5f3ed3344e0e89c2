package com.norronor.app.ui.serve

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.norronor.app.AppDroid
import com.norronor.app.model.VehicleModel
import com.norronor.app.model.observable.DeviceWifiConnectedLiveData
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.common.DeviceConfig
import com.norronor.comunication.callback.NetworkConnectListener
import com.norronor.comunication.wifi.CommunicationService
import com.norronor.library_amap.service.NotifyBarService
import com.norronor.testing.await
import com.norronor.testing.signIn
import com.peugeotmotor.backend.Backend
import com.peugeotmotor.app.R
import com.peugeotmotor.meter.MeterSimulator
import library.common.framework.logic.ViewModelProviders
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the meter jobs' tests share: signing in as the owner of vehicle v1 and linking its meter. */
object MeterSupport {
    const val PHONE = "13800000001"

    fun signIn(backend: Backend) {
        declineLocationPrompt()
        backend.signIn(PHONE)
    }

    /** The app's link service (CommunicationService), bound as the screens bind it. */
    fun linkService(): CommunicationService {
        var service: CommunicationService? = null
        AppDroid.instance.bindService(Intent(AppDroid.instance, CommunicationService::class.java), object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                service = (binder as CommunicationService.LocalBinder).service
            }

            override fun onServiceDisconnected(name: ComponentName?) {}
        }, Context.BIND_AUTO_CREATE)
        return await { service }
    }

    /** Links v1's meter over Wi-Fi as the dashboard does after scanning its code (MeterWifiLinkJobTest runs that path). */
    fun linkOverWifi(meter: MeterSimulator): CommunicationService {
        DeviceConfig.WifiConfigBuilder().setSsid(meter.ssid).setPass(meter.pass).setBssid(meter.bssid)
            .setDeviceCode(meter.machineId).setDeviceModel(meter.productModel).build()
        val link = linkService()
        link.connectToWifi("v1", object : NetworkConnectListener {
            override fun onStartConnect(deviceId: String) {}
            override fun onConnectSuccess(deviceId: String) = DeviceWifiConnectedLiveData.postValue(deviceId)
            override fun onConnectFail(deviceId: String) {}
            override fun onDisConnected(deviceId: String) {}
        })
        return await(1500) { link.takeIf { it.netConnectionState && DeviceWifiConnectedLiveData.value == "v1" } }
    }

    /**
     * The phone as a Bluetooth link needs it: Bluetooth on, the location, camera and Bluetooth
     * permissions granted, and the app let to read notifications (asked before the first link).
     */
    fun bluetoothReady() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, NotifyBarService::class.java).flattenToString())
    }

    /** Waits for the answer to the bind call the dashboard sends once the meter links. */
    fun bindAnswered(serve: ServeFragment) {
        await { ViewModelProviders.of(serve, VehicleModel::class.java).vehicleBindDeviceLiveData.value?.takeIf { it.isSuccess } }
    }

    /** The Vehicle tab, on the page of vehicle v1 (M1 Sport), once its values show. */
    fun dashboard(tabs: MainTabActivity): ServeFragment {
        tabs.selectTabByIndex(1)
        val serveTab = await { tabs.supportFragmentManager.fragments.filterIsInstance<ServeTabFragment>().firstOrNull() }
        val pages = await { serveTab.childFragmentManager.fragments.filterIsInstance<ServeFragment>().takeIf { it.size > 1 } }
        val serve = pages.single { it.arguments?.getString("vehicleId") == "v1" }
        serveTab.requireView().findViewById<ViewPager>(R.id.vp).currentItem = pages.indexOf(serve)
        shadowOf(Looper.getMainLooper()).idle()
        await { shownValues(serve).takeIf { it.contains("12.6") } }
        return serve
    }

    fun shownValues(serve: ServeFragment): List<String> {
        val list = serve.requireView().findViewById<RecyclerView>(R.id.rvParam)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvValue).text.toString() }
    }
}
