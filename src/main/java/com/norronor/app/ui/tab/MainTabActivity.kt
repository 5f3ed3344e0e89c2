package com.norronor.app.ui.tab

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View

import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import cn.jpush.android.api.JPushInterface

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.LocalWeatherLiveResult
import com.amap.api.services.weather.WeatherSearch
import com.amap.api.services.weather.WeatherSearchQuery
import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadTask
import com.facebook.stetho.common.LogUtil
import com.peugeotmotor.app.R
import com.norronor.amap.R as AmapR
import com.norronor.amap.common.MqttTopics
import com.norronor.app.base.common.AppConstants
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.model.CommonModel
import com.norronor.app.base.service.WXService
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.base.util.PermissionSettingUtil
import com.norronor.app.common.Constants
import com.norronor.app.model.MessageModel
import com.norronor.app.model.enums.ActionJumpEnum
import com.norronor.app.model.enums.JPushTypeEnum
import com.norronor.app.model.enums.MessageNotifyEnum
import com.norronor.app.model.observable.LocationLiveData
import com.norronor.app.model.observable.MessageNewLiveData
import com.norronor.app.model.observable.MessageTopicLiveData
import com.norronor.app.model.observable.MessageTotalUnReadCountLiveData
import com.norronor.app.model.observable.NotifyBindMqttLiveData
import com.norronor.app.model.observable.NotifyReSubscribeMqttLiveData
import com.norronor.app.ui.home.information.detail.InformationDetailActivity
import com.norronor.app.ui.tab.update.VersionUpdateDialog
import com.norronor.app.ui.user.action.detail.ActionDetailActivity
import com.norronor.app.util.FastClickHelper
import com.norronor.app.util.FileUtils
import com.yunmoxx.store.mqtt.MqttService

import lib.mqtt.client.core.MqttManager
import lib.mqtt.client.core.MqttSubscription
import lib.permission.core.PermissionCallback
import lib.permission.core.PermissionManager
import lib.permission.core.PermissionRequest
import lib.permission.core.alert.PermissionRationale

import java.io.File

import library.common.framework.logic.ViewModelProviders
import library.common.util.IntentUtils
import library.common.util.LogUtils

import org.greenrobot.eventbus.EventBus

class MainTabActivity : BaseActivity<MainTabDelegate>(), WeatherSearch.OnWeatherSearchListener {

    companion object {
        const val REQUEST_CODE_LOCATION = 0x1

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    MainTabActivity::class.java
                )
            )
        }

        fun clearTop(context: Activity, tabIndex: Int) {
            Bundle().run {
                this.putInt("tabIndex", tabIndex)
                IntentUtils.startSingleTopActivity(context, MainTabActivity::class.java, this)
            }
        }
    }

    private val commonModel: CommonModel by lazy {
        ViewModelProviders.of(this, CommonModel::class.java) as CommonModel
    }
    private val messageModel: MessageModel by lazy {
        ViewModelProviders.of(this, MessageModel::class.java)
    }

    private val handler = Handler(Looper.getMainLooper())

    private var mqttService: MqttService? = null
    private var isBindMqttService = false

    private var locationClient: AMapLocationClient? = null
    private var versionUpdateDialog: VersionUpdateDialog? = null

    private var mWeatherSearch: WeatherSearch? = null
    private var mWeatherQuery: WeatherSearchQuery? = null

    override fun getDelegateClass(): Class<MainTabDelegate> =
        MainTabDelegate::class.java

    override fun onCreate() {
        super.onCreate()

        setSwipeBackEnable(false)
        handleIntent(intent)

        Aria.download(this).register()

        initLocationClient()
        showLocationPermission()

        observeVersionLiveData()
        observeNotifyBindMqttLiveData()
        observeNotifyReSubscribeMqttLiveData()
        observeMessageUnReadLiveData()
        observeMessageTotalUnReadLiveData()
        EventBus.getDefault().register(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        selectTabByIndex(intent?.getIntExtra("tabIndex", 0) ?: 0)
        handleIntent(intent)
    }

    override fun onDestroy() {
        mqttService?.disconnect()
        MqttManager.subscriptions.clear()
        MqttManager.listeners.clear()
        releaseMqttService()
        Aria.download(this).unRegister()
        locationClient?.onDestroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()

        if (AppConstants.isNeedExitProcess) {
            System.exit(0)
        } else {
            AppConstants.isNeedExitProcess = true
        }
    }

    override fun onResponse(message: Message?) {
        super.onResponse(message)

        val value = message?.arg1
        if (value == 101) {
            finish()
        } else if (value == 103) {
            mqttService?.disconnect()
            MqttManager.subscriptions.clear()
            MqttManager.listeners.clear()
        }
    }

    override fun onResume() {
        super.onResume()
        if (AppConstants.isLoggedIn) {
            queryMessageUnRead()
            versionCheck()
        }
    }

    fun selectTabByIndex(tabIndex: Int) {
        viewDelegate.selectTabByIndex(tabIndex)
    }

    private fun versionCheck() {
        if (versionUpdateDialog == null) {
            commonModel.versionCheck()
        }
    }


    private fun handleIntent(intent: Intent?) {
        if (intent == null) return

        val type = intent.getStringExtra("msgType")
        val jpushTypeEnum = JPushTypeEnum.of(type) ?: return
        when (jpushTypeEnum) {
            JPushTypeEnum.Activity -> {
                JPushInterface.setBadgeNumber(this, 0)

                val value = intent.getStringExtra("application")
                when (ActionJumpEnum.of(value)) {
                    ActionJumpEnum.APP -> {
                        val outLinkId = intent.getStringExtra("outLinkId")
                        if (!TextUtils.isEmpty(outLinkId)) {
                            ActionDetailActivity.start(this, outLinkId!!)
                        }
                    }
                    ActionJumpEnum.MA -> {
                        val outLinkUrl = intent.getStringExtra("outLinkUrl")
                        if (!TextUtils.isEmpty(outLinkUrl)) {
                            WXService.toWxMiniProgram(this, outLinkUrl)
                        }
                    }
                }
            }
            JPushTypeEnum.News -> {
                JPushInterface.setBadgeNumber(this, 0)

                val value = intent.getStringExtra("application")
                when (ActionJumpEnum.of(value)) {
                    ActionJumpEnum.APP -> {
                        val outLinkId = intent.getStringExtra("outLinkId")
                        if (!TextUtils.isEmpty(outLinkId)) {
                            InformationDetailActivity.start(this, outLinkId!!)
                        }
                    }
                    ActionJumpEnum.MA -> {
                        val outLinkUrl = intent.getStringExtra("outLinkUrl")
                        if (!TextUtils.isEmpty(outLinkUrl)) {
                            WXService.toWxMiniProgram(this, outLinkUrl)
                        }
                    }
                }
            }
        }
    }

    private fun queryMessageUnRead() {
        messageModel.messageUnRead()
    }

    /** The unread total of the message centre: its interaction categories, system notices and chats. */
    private fun observeMessageUnReadLiveData() {
        val postTotal = {
            val unRead = messageModel.messageUnReadLiveData.value?.data
            val system = messageModel.messageSystemUnReadListLiveData.value?.data?.records.orEmpty()
                .filter { MessageNotifyEnum.of(it.notifyType).let { type -> type != null && type != MessageNotifyEnum.MessageChat } }
            val chats = messageModel.messageChatRoomListLiveData.value?.data.orEmpty()
            MessageTotalUnReadCountLiveData.value = (unRead?.run { praise + comment + at + collect + followed } ?: 0) +
                system.sumOf { it.count } + chats.sumOf { it.count }
        }
        observe(messageModel.messageUnReadLiveData) { postTotal() }
        observe(messageModel.messageSystemUnReadListLiveData) { postTotal() }
        observe(messageModel.messageChatRoomListLiveData) { postTotal() }
    }


    private fun observeMessageTotalUnReadLiveData() {
        observe(MessageTotalUnReadCountLiveData, Observer {
            viewDelegate.setMessageCount(it)
        })
    }

    private fun observeVersionLiveData() {
        val liveData = commonModel.versionLiveData
        observe(liveData, Observer {
            if (it.isSuccess) {
                try {
                    val latestVersion = it.data?.latestVersion?.replace(".", "")?.toInt()
                    // 最新版本号高于当前版本号时提示更新
                    val currentVersion = packageManager.getPackageInfo(packageName, 0).versionName?.replace(".", "")?.toInt() ?: 0
                    if (latestVersion != null && currentVersion < latestVersion) {
                        versionUpdateDialog = VersionUpdateDialog.show(this)
                            .setVersionCode(it.data?.versionName)
                            .isForceUpdate(it.data?.isForceUpdate)
                        versionUpdateDialog?.setCheckListener(object : VersionUpdateDialog.CheckListener {
                            override fun onCancel(dialog: DialogFragment) {
                                dialog.dismissAllowingStateLoss()
                                versionUpdateDialog = null

                                commonModel.versionIgnore(it.data?.latestVersion ?: "")

                            }

                            override fun onConfirm(dialog: DialogFragment?) {
                                val url = it.data?.url
                                if (!TextUtils.isEmpty(url)) {
                                    var fileName = url!!.substring(url.lastIndexOf("/") + 1)
                                    if (fileName.contains(".")){
                                        val index = fileName.indexOf(".")
                                        fileName = "appupdate.${fileName.substring(index+1)}"
                                    }

                                    val file: File = File(Constants.DIR_DOWNLOAD + fileName)
                                    if (file.exists()) {
                                        file.delete()
                                    }

                                    Aria.download(this@MainTabActivity)
                                        .load(url)
                                        .setFilePath(file.absolutePath)
                                        .create()
                                }
                            }

                        })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    @Download.onTaskComplete
    fun taskComplete(task: DownloadTask) {
        LogUtils.e("version-progress", "下载完成")

        versionUpdateDialog?.setProgress(100)
        versionUpdateDialog?.dismiss()

        val file = File(task.downloadEntity.filePath)
        if (!file.exists()) return

        val fileUri = Uri.fromFile(file)
        val realFilePath: String = FileUtils.getRealFilePath(this, fileUri)

        val contentUri = FileProvider.getUriForFile(
            applicationContext,
            String.format("%s.android7.fileprovider", "com.peugeotmotor.app"),
            File(realFilePath)
        )
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(
            contentUri,
            "application/vnd.android.package-archive"
        )
        startActivity(intent)
    }


    @Download.onTaskRunning
    fun taskRunning(task: DownloadTask) {
        val speed = task.percent
        LogUtils.e("version-progress", "正在下载$speed")

        versionUpdateDialog?.setProgress(speed)
    }

    private fun bindMqttService() {
        if (AppConstants.isLoggedIn) {
            MqttManager.subscribe(MqttSubscription(MqttTopics.topic_imChat))
            MqttManager.listeners.add { topic: String, payload: String ->
                queryMessageUnRead()

                MessageNewLiveData.postValue(payload)

                if (viewDelegate.parseDataIsContainVehicleVibration(payload)) {
                    MessageTopicLiveData.INSTANCE.postValue(topic)
                }
                topic
            }

            val intent = Intent(this, MqttService::class.java)
            bindService(intent, mqttServiceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    private fun releaseMqttService() {
        try {
            if (isBindMqttService) {
                mqttService?.stopSelf()
                unbindService(mqttServiceConnection)

                isBindMqttService = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val mqttServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
            isBindMqttService = true
            mqttService = (iBinder as? MqttService.LocalBinder)?.service
            val phone = LocalStorage.getString("key_phone") ?: ""
            val intent = Intent(this@MainTabActivity, MqttService::class.java)
            intent.putExtra("clientId", phone)
            startService(intent)
        }

        override fun onServiceDisconnected(componentName: ComponentName?) {
            mqttService = null
        }
    }

    private fun observeNotifyBindMqttLiveData() {
        observe(NotifyBindMqttLiveData.INSTANCE, Observer {
            if (it) {
                bindMqttService()
            } else {
                releaseMqttService()
            }
        })
    }

    private fun observeNotifyReSubscribeMqttLiveData() {
        observe(NotifyReSubscribeMqttLiveData.INSTANCE, Observer {
            if (it) {
                mqttService?.let { service ->
                    if (service.getClient().isConnected()) {
                        service.resubscribe()
                    } else {
                        service.disconnect()
                        service.reconnect()
                    }
                }
            }
        })
    }

    /**
     * 初始化定位
     */
    private fun initLocationClient() {
        if (locationClient == null) {
            locationClient = AMapLocationClient(applicationContext)
            locationClient?.setLocationOption(viewDelegate.getDefaultOption())
            locationClient?.setLocationListener(aMapLocationListener)
        }
    }

    /**
     * 定位监听
     */
    private val aMapLocationListener: AMapLocationListener by lazy {
        AMapLocationListener { location ->
            location?.let {
                if (location.errorCode == 0) {
                    if (!TextUtils.isEmpty(location.address)) {
                        stopLocation()

                        Constants.updateLocationInfo(location)
                        com.norronor.library_amap.common.Constants.INSTANCE.updateLocationInfo(location)
                        LocationLiveData.postValue(true)
                        startWeatherQuery()
                    }
                    LogUtil.i("当前位置信息：$location")
                } else {
                    LogUtil.e(location.errorInfo)
                }
            }
        }
    }

    internal fun checkPermissionAndStartLocation() {
        val request = PermissionRequest()
        request.permissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        request.rationale = PermissionRationale(
            getString(AmapR.string.permission_title_location),
            getString(AmapR.string.permission_title_location_desc)
        )
        val callback = object : PermissionCallback() {
            override fun onPermissionsAccess(requestCode: Int) {
                super.onPermissionsAccess(requestCode)

                LocalStorage.putBoolean("key_agree_location_permission", true)

                var locationMode: Int = 0
                try {
                    locationMode =
                        Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)
                } catch (e: Settings.SettingNotFoundException) {
                    e.printStackTrace()
                }

                if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
                    ConfirmDialog.show(this@MainTabActivity)
                        .setMessage(getString(AmapR.string.permission_title_location_open))
                        .setCancelText(getString(AmapR.string.common_cancel))
                        .setConfirmText(getString(R.string.common_setting))
                        .setListener(object : ConfirmDialog.DialogListener {
                            override fun onCancel(dialog: DialogFragment) {
                                dialog.dismissAllowingStateLoss()
                            }

                            override fun onConfirm(dialog: DialogFragment) {
                                try {
                                    dialog.dismissAllowingStateLoss()
                                    var intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                    if (intent.resolveActivity(this@MainTabActivity.packageManager) == null) {
                                        intent = Intent(Settings.ACTION_SETTINGS)
                                    }
                                    startActivityForResult(
                                        intent,
                                        REQUEST_CODE_LOCATION
                                    )
                                } catch (ignored: java.lang.Exception) {
                                }

                            }
                        })
                } else {
                    startLocation()
                }
            }

            override fun onPermissionsDismiss(requestCode: Int, permissions: List<String>) {
                super.onPermissionsDismiss(requestCode, permissions)
                LocalStorage.putBoolean("key_agree_location_permission", false)
            }
        }
        request.callback = callback
        callback.setEasyPermission(request)
        request.request()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_LOCATION -> {
                if (PermissionSettingUtil.isLocServiceEnable(this)) {
                    startLocation()
                }
            }
        }
    }

    private fun showLocationPermission() {
        if (PermissionManager.get().hasPermissions(*viewDelegate.permission)) {
            checkPermissionAndStartLocation()
        } else {
            // 只显示1次提示
            val isAgree: Boolean =
                LocalStorage.getBoolean("key_agree_location_permission", true)
            if (isAgree) {
                handler.postDelayed({
                    if (window.decorView.visibility == View.VISIBLE) {
                        ConfirmDialog.show(this@MainTabActivity)
                            .setTitle(getString(R.string.common_tips))
                            .setMessage(getString(R.string.permission_title_location_tips))
                            .setCancelText(getString(AmapR.string.common_cancel))
                            .setConfirmText(getString(R.string.common_confirm))
                            .setListener(object : ConfirmDialog.DialogListener {
                                override fun onCancel(dialog: DialogFragment) {
                                    dialog.dismissAllowingStateLoss()
                                    LocalStorage.putBoolean(
                                        "key_agree_location_permission",
                                        false
                                    )
                                }

                                override fun onConfirm(dialog: DialogFragment) {
                                    checkPermissionAndStartLocation()
                                    dialog.dismissAllowingStateLoss()
                                }

                            })

                    } else {
                        showLocationPermission()
                    }
                }, 20)
            }
        }
    }

    /**
     * 开始定位
     */
    private fun startLocation() {
        locationClient?.startLocation()
    }

    /**
     * 停止定位
     */
    private fun stopLocation() {
        locationClient?.stopLocation()
    }


    private fun startWeatherQuery() {
        if (!TextUtils.isEmpty(Constants.curLocationCity)) {
            // 检索参数为城市和天气类型，实时天气为1、天气预报为2
            mWeatherQuery = WeatherSearchQuery(Constants.curLocationCity, WeatherSearchQuery.WEATHER_TYPE_LIVE)
            mWeatherSearch = WeatherSearch(this)
            mWeatherSearch?.setOnWeatherSearchListener(this)
            mWeatherSearch?.setQuery(mWeatherQuery)
            mWeatherSearch?.searchWeatherAsyn() //异步搜索
        }
    }

    override fun onWeatherLiveSearched(result: LocalWeatherLiveResult?, rCode: Int) {
        if (rCode == 1000) {
            val liveResult = result?.liveResult
            if (liveResult != null) {
                Constants.curCityWeather = liveResult.weather
            }
        }
    }

    override fun onWeatherForecastSearched(result: LocalWeatherForecastResult?, rCode: Int) {

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && FastClickHelper.isNotFastClick(1000)) {
            viewDelegate.showToast(getString(R.string.home_back_tips))
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
