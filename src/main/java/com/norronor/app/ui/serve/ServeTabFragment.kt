/*
 * Runs a service tab that lists the user's vehicles, lets them add one by scanning a code, and
 * manages an MQTT link for a vehicle's dash-reporting topic. The list reloads through
 * carModel.vehicleMoreList after add or delete events, on the first logged-in show, and on a type
 * 102 response, and its result is handed to the delegate as tabs. A scan result goes through a
 * confirm dialog to a VIN query, and a successful query opens the add screen. startBindMqttService
 * binds the service on its first call and reuses it afterwards, and releaseMqttService in
 * onDestroy undoes the bind.
 */
package com.norronor.app.ui.serve

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Message
import androidx.fragment.app.DialogFragment
import com.peugeotmotor.app.R
import com.norronor.amap.common.MqttTopics
import com.norronor.app.api.responses.VehicleList
import com.norronor.app.api.responses.VehicleVinInfo
import com.norronor.app.base.common.AppConstants
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.framework.BaseFragment
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.base.webview.WebViewActivity
import com.norronor.app.common.Constants
import com.norronor.app.model.CarModel
import com.norronor.app.model.enums.ScanTypeEnum
import com.norronor.app.model.observable.VehicleAddLiveData
import com.norronor.app.model.observable.VehicleDeleteLiveData
import com.norronor.app.ui.message.MessageCenterActivity
import com.norronor.app.ui.serve.scan.QrCodeActivity
import com.norronor.app.ui.serve.vehicle.add.VehicleAddActivity
import com.yunmoxx.store.mqtt.MqttService
import library.common.framework.logic.ViewModelProviders
import mqtt.client.core.support.MqttSubscriptions
import mqtt.client.core.support.PublishCallback
import mqtt.client.core.support.TopicSubscription
import org.greenrobot.eventbus.EventBus

class ServeTabFragment : BaseFragment<ServeTabDelegate>() {
    private val carModel by lazy { ViewModelProviders.of(this, CarModel::class.java) }
    var mqttService: MqttService? = null
    /**
     * Set on the first logged-in onShow, so the loading view and the initial list load happen once
     * per fragment instance. It stays false while logged out, so a later show after login still
     * loads the list.
     */
    private var isFirstVisible = false
    /**
     * True only from onServiceConnected until releaseMqttService, so unbindService runs only for a
     * binding that exists.
     */
    private var isBindMqttService = false
    /**
     * Keeps the topic listener from being added again on later calls made before the service
     * connects.
     */
    private var isTopicListenerAdded = false

    companion object {
        /**
         * Request code passed to QrCodeActivity. onActivityResult matches on it and forwards any
         * other code to child fragments.
         */
        const val SCAN_EQUIPMEND_CODE_REQUEST = 512
        fun newInstance(): ServeTabFragment = ServeTabFragment()
    }

    override fun getDelegateClass(): Class<ServeTabDelegate> {
        return ServeTabDelegate::class.java
    }

    override fun onCreate() {
        super.onCreate()
        // The observers are registered here, once per creation, so each emission reaches a single
        // handler.
        setListeners()
        observeVehicleAddLiveData()
        observeVehicleDeleteLiveData()
        observeVehicleListLiveData()
        observeQueryVinVehicleLiveData()
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    private fun setListeners() {
        viewDelegate.let {
            it.setOnClickListener({ run { WebViewActivity.startUrl(requireActivity(), getString(R.string.user_help_center), Constants.helpCenterUrl) } }, R.id.ivGuide)
            it.setOnClickListener({ run { MessageCenterActivity.start(requireActivity()) } }, R.id.ivMessage)
            it.setOnClickListener({ run { QrCodeActivity.start(requireActivity(), SCAN_EQUIPMEND_CODE_REQUEST, ScanTypeEnum.ScanVehicleConfig) } }, R.id.ivAddVehicle)
            // The check listener and the add icon open the same scan screen with the same request
            // code, so both end in the scan branch of onActivityResult.
            it.checkListener = { run { QrCodeActivity.start(requireActivity(), SCAN_EQUIPMEND_CODE_REQUEST, ScanTypeEnum.ScanVehicleConfig) } }
        }
    }

    private fun observeVehicleAddLiveData() {
        // Any add or delete event reloads the whole list, whatever value it carries.
        observe<Boolean>(VehicleAddLiveData) {
            queryVehicleList()
        }
    }

    private fun observeVehicleDeleteLiveData() {
        observe<String>(VehicleDeleteLiveData) {
            queryVehicleList()
        }
    }

    private fun observeVehicleListLiveData() {
        observe<InfoResult<VehicleList>>(carModel.vehicleListLiveData) {
            // On success the records become the tabs, and they may be null when data is absent. On
            // failure only the message is shown and the existing tabs stay.
            if (it.isSuccess)
                viewDelegate.setTabsByVehicle((it.data as VehicleList?)?.records)
            else
                viewDelegate.showToast(it.msg)
        }
    }

    private fun observeQueryVinVehicleLiveData() {
        observe<InfoResult<VehicleVinInfo>>(carModel.queryVinVehicleLiveData) {
            // Hides the progress from queryVehicle on both outcomes. A success with null data
            // opens nothing.
            viewDelegate.hideProgress()
            if (it.isSuccess)
                (it.data as VehicleVinInfo?)?.let { data ->
                    VehicleAddActivity.start(requireActivity(), data)
                }
            else
                viewDelegate.showToast(it.msg)
        }
    }

    override fun onShow() {
        super.onShow()
        if (!isFirstVisible && AppConstants.isLoggedIn) {
            isFirstVisible = true
            viewDelegate.showLoadView()
            queryVehicleList()
        }
    }

    private fun queryVehicleList() {
        carModel.vehicleMoreList()
    }

    /**
     * Starts a VIN lookup. The result arrives in the queryVinVehicleLiveData observer.
     */
    fun queryVehicle(vin: String) {
        viewDelegate.showProgress(null)
        carModel.queryVinVehicle(vin)
    }

    fun setScrollPercent(percent: Float) {
        viewDelegate.setScrollPercent(percent)
    }

    fun startBindMqttService(vehicleId: String) {
        // With no service yet, the topic is added to MqttSubscriptions and the service is bound.
        // Nothing is subscribed on a client here.
        if (mqttService == null) {
            MqttSubscriptions.subscribe(TopicSubscription(MqttTopics.getTopicDashReporting(vehicleId)))
            if (!isTopicListenerAdded) {
                MqttSubscriptions.topicListeners.add { topic, _ -> topic }
                isTopicListenerAdded = true
            }
            requireActivity().bindService(Intent(requireActivity(), MqttService::class.java), mqttServiceConnection, Context.BIND_AUTO_CREATE)
        } else {
            // With a bound service, the topic is added, then subscribeTopics runs if the client is
            // connected, and connect runs otherwise.
            MqttSubscriptions.subscribe(TopicSubscription(MqttTopics.getTopicDashReporting(vehicleId)))
            mqttService!!.let {
                if (it.getMqttClient().isConnected)
                    it.subscribeTopics()
                else
                    it.connect()
            }
        }
    }

    /**
     * Unsubscribes through the service when one is bound, and always empties the shared topic
     * collection.
     */
    fun cancelMqttSubscribe() {
        mqttService?.unsubscribeTopics()
        MqttSubscriptions.topics.clear()
    }

    /**
     * Publishes to the same topic that startBindMqttService subscribes. Nothing is sent when the
     * service is unbound or not connected, and exceptions are only printed.
     */
    fun publishMessage(vehicleId: String, payload: String) {
        val topicDashReporting = MqttTopics.getTopicDashReporting(vehicleId)
        mqttService?.let {
            try {
                if (it.getMqttClient().isConnected && it.isConnectSuccess) {
                    // QoS 2, not retained
                    it.getMqttClient().publish(topicDashReporting, payload.toByteArray(Charsets.UTF_8), 2, false, null, PublishCallback(it))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The flag check makes repeated calls do nothing. Exceptions from stopping or unbinding are
     * printed and not rethrown.
     */
    private fun releaseMqttService() {
        try {
            if (isBindMqttService) {
                mqttService?.stopSelf()
                requireActivity().unbindService(mqttServiceConnection)
                isBindMqttService = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val mqttServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            isBindMqttService = true
            // The cast requires the binder to be MqttService.LocalBinder, which means the service
            // runs in the same process.
            mqttService = (service as MqttService.LocalBinder).service
            // 打开服务
            val ctx = requireActivity()
            // The client id is read from local storage under "key_phone", or is empty when absent.
            // It goes to the service as a startService extra after the bind.
            val clientId = LocalStorage.getString("key_phone") ?: ""
            val intent = Intent(ctx, MqttService::class.java)
            intent.putExtra("clientId", clientId)

            ctx.startService(intent)
        }

        override fun onServiceDisconnected(className: ComponentName?) {
            // Only the reference is cleared. isBindMqttService stays true, so releaseMqttService
            // still unbinds.
            mqttService = null
        }
    }

    /**
     * Cancel only dismisses. Confirm dismisses and then looks up the scanned code as a VIN.
     */
    private fun showConfirmAddVehicle(code: String) {
        ConfirmDialog.show(requireActivity())
                .setMessage(getString(R.string.serve_vehicle_add_tips, code))
                .setCanceledOnTouchOutside(true)
                .setListener(object : ConfirmDialog.DialogListener {
                    override fun onCancel(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()
                    }

                    override fun onConfirm(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()
                        queryVehicle(code)
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            SCAN_EQUIPMEND_CODE_REQUEST -> {
                // A cancelled scan or a null intent ends here, and a null "code" extra shows no
                // dialog.
                if (resultCode != Activity.RESULT_OK || data == null) return
                val code = data.getStringExtra("code")
                code?.let { showConfirmAddVehicle(code) }
            }
            else -> for (fragment in childFragmentManager.fragments) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onResponse(msg: Message?) {
        super.onResponse(msg)
        // A null message gives a null type, which never equals 102, so nothing happens.
        val type = msg?.arg1
        if (type == 102) queryVehicleList()
    }

    override fun onDestroy() {
        // The service is released before the base teardown and the EventBus unregister.
        releaseMqttService()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Passes the unread count straight to the delegate.
     */
    fun setUnReadMessageCount(count: Int) {
        viewDelegate.setUnReadMessageCount(count)
    }
}
