/*
 * Streams a navigation map to a connected receiver, either as H.264 video or, in simple mode, as a
 * few encoded navigation fields. startLive builds an encoder whose input surface backs a virtual
 * display, and a display listener puts a NaviPresentation on each added display, so whatever it
 * draws gets encoded. The thread's run loop pulls encoder output. In map mode it prefixes key
 * frames with the stored SPS buffer and sends them through communicationService; in simple mode it
 * sends the latest NaviInfo fields instead. Received commands switch between the modes, and
 * onDestroy stops the loop, timers, display and encoder.
 */
package com.norronor.library_amap.ui.map.navi.liveadapter

import android.annotation.SuppressLint
import android.app.Presentation
import android.content.Context
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Surface
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.NaviInfo
import com.norronor.app.base.util.PermissionSettingUtil
import com.norronor.comunication.callback.NetworkConnectListener
import com.norronor.comunication.wifi.CommunicationService
import com.norronor.lcomponent.BaseFun
import com.norronor.library_amap.model.enums.NaviModelEnum
import com.norronor.library_amap.ui.map.navi.presentation.NaviPresentation
import com.norronor.library_amap.utils.DeviceUtils
import com.norronor.app.util.FileUtils
import com.norronor.library_amap.utils.H264Utils
import com.norronor.util.YMLogUtils
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Semaphore
import library.common.App

/**
 * 视频编码直播
 */
class MediaCodecH264LiveThread : BaseLiveThread {

    private val TAG = "MediaCodecH264LiveThread"

    /**
     * Request code passed to the overlay permission screen when a presentation on Android below O
     * cannot yet draw overlays.
     */
    private val REQUEST_DIALOG_PERMISSION = 1
    private var mediaCodec: MediaCodec? = null
    private var displayManager: DisplayManager? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var picCount = 0
    private var sendCount = 0
    private var bufTemp = 0
    private var bufTemp1 = 0
    /**
     * Used only for log sizes: 5030 bytes / 1000.0 prints as 5.03, with at most two decimals.
     */
    private val decimalFormat = DecimalFormat("#.##")

    private val FRAME_RATE = 10// 帧率。

    private val I_FRAME_INTERVAL = 2// I帧间隔(GOP)

    private val frame_bit = 2000000 //比特率

    /**
     * dequeueOutputBuffer takes microseconds, so each loop pass waits at most 10 ms for encoded
     * output before checking the mode and stop flag again.
     */
    private val TIMEOUT_US = 10000L

    /**
     * Holds the last encoder buffer classed as type 7 (SPS); every type 5 (IDR) frame is sent with
     * this buffer copied in front of it.
     */
    private var sps_pps_buf: ByteArray? = null

    private val timer1 = Timer()
    private val timer2 = Timer()

    // 添加线程同步锁防止数据被修改
    private val dataUseSem = Semaphore(1)
    /**
     * Starts with no permits; timeoutHandle2 adds one every 100 ms.
     */
    private val sendSem = Semaphore(0)
    private var isTryCreateDisplay = false

    @Volatile
    private var isStop = false
    private var lastSimpleNaviInfo: NaviInfo? = null

    private var roadBuf: ByteArray? = null
    private var iconBuf: ByteArray? = null
    private var distanceBuf: ByteArray? = null
    private var limitSpeedBuf: ByteArray? = null
    private var pathRetainDistanceBuf: ByteArray? = null
    private var pathRetainTimeBuf: ByteArray? = null

    /**
     * Set when new simple navigation bytes are ready; the run loop sends them once and then clears
     * it.
     */
    private var simp_navi_updated = false
    /**
     * Pending mode to switch to when a 0x33 command arrives; EmptyType means nothing is pending.
     */
    private var handleMapNaviType: NaviModelEnum = NaviModelEnum.EmptyType

    constructor(context: AppCompatActivity, mapWidth: Int, mapHeight: Int, curMapNaviType: NaviModelEnum,
                communicationService: CommunicationService) : super(context, mapWidth, mapHeight,
            curMapNaviType, communicationService)

    /**
     * isStop is set first so the run loop quits. The exit commands go out on their own thread, and
     * the display and presentation are released before the encoder is stopped and released.
     */
    override fun onDestroy() {
        isStop = true
        setLiveCallBack(null)
        sendExitDisplay()
        timer1.cancel()
        timer2.cancel()
        destroyVirtualDisplay()
        mediaCodec?.stop()
        mediaCodec?.release()
        displayManager?.unregisterDisplayListener(mDisplayListener)
        communicationService.removeRecvSpecialCmdListener(onRecvSpecialCmdListener)
        communicationService.removeNetworkCallbackListener(networkConnectListener)
    }


    /**
     * getPresentation() must be non-null here, or the !! throws NullPointerException.
     */
    override fun showPresentation() {
        getPresentation()!!.onShow()
    }

    override fun onMapTypeChanged(mapType: Int) {
        presentation?.onMapTypeChanged(mapType)
    }

    /**
     * Runs on this thread after start() in startLive, and stays in writeSocketH264Data until
     * isStop is set or an exception ends the loop.
     */
    override fun run() {
        super.run()
        writeSocketH264Data()
    }

    /**
     * Runs once a second: copies the running counts into bufTemp and bufTemp1, then zeroes them,
     * so the copies hold the totals of the last second.
     */
    private var timeoutHandle1: TimerTask = object : TimerTask() {
        override fun run() {
            bufTemp = sendCount
            bufTemp1 = picCount
            sendCount = 0
            picCount = 0
        }
    }

    private var timeoutHandle2: TimerTask = object : TimerTask() {
        override fun run() {
            sendSem.release()
        }
    }

    /**
     * The display is created first so mediaCodec exists before the thread starts dequeuing. If
     * both attempts fail, mediaCodec stays null and the loop ends at its first dequeue through its
     * catch.
     */
    override fun startLive() {
        try {
            createVirtualDisplay()
            addCommunicationServiceListener()
            start()
            timer1.schedule(timeoutHandle1, 1000, 1000)
            timer2.schedule(timeoutHandle2, 100, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addCommunicationServiceListener() {
        communicationService.addOnRecvSpecialCmdListener(onRecvSpecialCmdListener)
        communicationService.addNetworkCallbackListener(networkConnectListener)
    }

    private val networkConnectListener = object : NetworkConnectListener {
        // Runs after a 100 ms pause and asks the encoder for a sync frame, so a newly connected
        // receiver soon gets a key frame.
        override fun onConnectSuccess(peerName: String?) {
            try {
                Thread.sleep(100)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            insertParameterKey()
        }

        override fun onStartConnect(peerName: String?) {}

        override fun onConnectFail(peerName: String?) {}

        override fun onDisConnected(peerName: String?) {}
    }

    /**
     * Does nothing when no virtual display exists; otherwise it releases the display, then
     * dismisses, destroys and clears the presentation.
     */
    private fun destroyVirtualDisplay() {
        virtualDisplay?.run {
            release()
            virtualDisplay = null
            presentation?.onDismiss()
            presentation?.onDestroy()
            presentation = null
        }
    }

    @SuppressLint("WrongConstant")
    private fun createVirtualDisplay() {
        var inputSurface: Surface? = null
        try {
            // Keeps a retry or late call from building a new encoder after onDestroy.
            if (isStop) return
            YMLogUtils.writeLog(TAG, "create virtual display")
            val displayManager: DisplayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            this.displayManager = displayManager
            // Registered before the display is created, so the add event for NaviVirtualDisplay
            // reaches createDisplay and gets a presentation.
            displayManager.registerDisplayListener(mDisplayListener, null)

            val videoFormat = MediaFormat.createVideoFormat("video/avc", mapWidth, mapHeight)
            // Surface input makes the encoder take frames drawn on its input surface, with
            // constant bitrate at frame_bit, FRAME_RATE fps and a key frame every I_FRAME_INTERVAL
            // seconds.
            videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
            videoFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR)
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, frame_bit)
            videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
            videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL)
            mediaCodec = MediaCodec.createEncoderByType("video/avc")
            mediaCodec!!.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            inputSurface = mediaCodec!!.createInputSurface()
            // The encoder's input surface is the display's surface, so everything rendered on this
            // presentation display is fed to the H.264 encoder.
            virtualDisplay = displayManager.createVirtualDisplay("NaviVirtualDisplay",
                    mapWidth, mapHeight, densityDpi, inputSurface, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION, null, null)
            mediaCodec!!.start()
            YMLogUtils.writeLog(TAG,
                    if (virtualDisplay == null) "virtualDisplay create failure" else "virtualDisplay create successful")
        } catch (ex: Exception) {
            ex.printStackTrace()
            YMLogUtils.writeLog(TAG, "createVirtualDisplay configure function exception, error message is ${ex.message}")
            // The failed encoder, its input surface and any display made on it are released first.
            destroyVirtualDisplay()
            mediaCodec?.release()
            mediaCodec = null
            inputSurface?.release()
            // Tries once more with a fallback size; isTryCreateDisplay stops further recursion.
            tryCreateVirtualDisplay()
        }
    }

    /**
     * 特殊型号机器不支持当前分辨率的情况下尝试更新新的分辨率创建虚拟屏
     */
    private fun tryCreateVirtualDisplay() {
        // Keeps the orientation and swaps in a fixed size, so 1920x1080 becomes 1600x704,
        // 1080x1920 becomes 704x1600, and a square map becomes 1000x1000. The dpi is recalculated
        // for the new size.
        if (!isTryCreateDisplay) {
            isTryCreateDisplay = true
            if (mapWidth > mapHeight) {
                mapWidth = 1600
                mapHeight = 704
            } else if (mapWidth < mapHeight) {
                mapWidth = 704
                mapHeight = 1600
            } else {
                mapWidth = 1000
                mapHeight = 1000
            }
            densityDpi = DeviceUtils.calculateDisplayDpi(mapWidth, mapHeight)
            YMLogUtils.writeLog(TAG, "tryCreateVirtualDisplay retry, mapWidth is $mapWidth, mapHeight is $mapHeight, densityDpi is $densityDpi")
            createVirtualDisplay()
        } else {
            YMLogUtils.writeLog(TAG, "tryCreateVirtualDisplay function is try, device not support")
        }
    }

    private var mDisplayListener: DisplayManager.DisplayListener = object : DisplayManager.DisplayListener {
        // Fires for any display added while the listener is registered, not only for
        // NaviVirtualDisplay.
        override fun onDisplayAdded(displayId: Int) {
            createDisplay(displayId)
        }

        override fun onDisplayChanged(displayId: Int) {
            println("display changed$displayId")
        }

        override fun onDisplayRemoved(displayId: Int) {
            presentation?.let {
                it.onDismiss()
            }
            presentation?.let {
                it.onDestroy()
            }
            presentation = null
            YMLogUtils.writeLog(TAG, "presentation is removed")
        }
    }

    /**
     * A null display is only logged. Any exception while building or showing the presentation is
     * caught and logged, leaving presentation as it was assigned.
     */
    private fun createDisplay(displayId: Int) {
        YMLogUtils.writeLog(TAG, "current displayId is $displayId")
        val displayManager: DisplayManager = App.getInstance().application.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val display = displayManager.getDisplay(displayId)
        display?.run {
            try {
                presentation = NaviPresentation(context, display)
                // Below Android O the presentation window is made a system alert. It is shown only
                // if overlay permission is granted; otherwise the settings screen opens and
                // nothing is shown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    (presentation as Presentation).window!!.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
                    if (!Settings.canDrawOverlays(context)) {
                        PermissionSettingUtil.jumpOverlaySetting(context, REQUEST_DIALOG_PERMISSION)
                    } else {
                        showPresentation()
                    }
                } else {
                    showPresentation()
                }
                YMLogUtils.writeLog(TAG, "presentation create successful")
            } catch (e: Exception) {
                e.printStackTrace()
                YMLogUtils.writeLog(TAG, "presentation create throw exception:${e.message}")
            }
        } ?: YMLogUtils.writeLog(TAG, "display is null")
    }

    /**
     * 这里用于向接收端发送指令关闭地图页面
     */
    private fun sendExitDisplay() {
        // Sends 0x02 and then 0x05, each as a one-byte payload on command 160, off the calling
        // thread so destruction does not wait on the network.
        object : Thread() {
            override fun run() {
                val sendBuf: ByteArray = ByteArray(1)
                sendBuf[0] = 0x02
                communicationService.Trans_Ins(160, sendBuf, 1, false)
                sendBuf[0] = 0x05
                communicationService.Trans_Ins(160, sendBuf, 1, false) // 发送切换简单导航界面命令
                YMLogUtils.writeLog(TAG, "send finish navigation commands")
            }
        }.start()
    }

    /**
     * Stores the latest info and re-encodes it right away; encoding only happens in simple
     * navigation mode.
     */
    override fun updateLastNaviInfo(lastSimpleNaviInfo: NaviInfo?) {
        this.lastSimpleNaviInfo = lastSimpleNaviInfo
        sendSimpleNaviInfo()
    }

    /**
     * Builds the simple mode payloads: the next road name in UTF-8, the icon type as one byte, the
     * step and path distances in four bytes each, and the remaining time in eight bytes. Setting
     * simp_navi_updated makes the run loop send them on its next pass.
     */
    private fun sendSimpleNaviInfo() {
        if (getCurMapNaviType() == NaviModelEnum.SimpleNaviType && lastSimpleNaviInfo != null) {
            try {
                dataUseSem.acquire()
            } catch (e1: InterruptedException) {
                e1.printStackTrace()
            }
            try {
                roadBuf = lastSimpleNaviInfo!!.nextRoadName.toByteArray(Charset.forName("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            this.iconBuf = ByteArray(1)
            this.iconBuf!![0] = lastSimpleNaviInfo!!.iconType.toByte()
            this.distanceBuf = ByteArray(4)
            BaseFun.IntToByte_SmallEnd(
                    lastSimpleNaviInfo!!.curStepRetainDistance,
                    distanceBuf!!,
                    0,
                    4
            )
            this.pathRetainDistanceBuf = ByteArray(4)
            BaseFun.IntToByte_SmallEnd(
                    lastSimpleNaviInfo!!.pathRetainDistance,
                    pathRetainDistanceBuf!!,
                    0,
                    4
            )
            this.pathRetainTimeBuf = ByteArray(8)
            BaseFun.IntToByte_SmallEnd(lastSimpleNaviInfo!!.pathRetainTime, pathRetainTimeBuf!!, 0, 8)
            simp_navi_updated = true
            dataUseSem.release()
        }
    }

    /**
     * Stored as two bytes and sent with the simple mode fields on command 164 whenever those
     * fields are next sent.
     */
    override fun updateCameraInfo(naviCameraInfo: AMapNaviCameraInfo) {
        limitSpeedBuf = ByteArray(2)
        BaseFun.IntToByte_SmallEnd(naviCameraInfo.cameraSpeed, limitSpeedBuf!!, 0, 2)
    }

    override fun updateErrorMapNaviType(naviModelEnum: NaviModelEnum) {
        handleMapNaviType = naviModelEnum
    }

    /**
     * Picks the opposite of the current mode as pending. For example, in map mode it returns
     * SimpleNaviType, and the next 0x33 command applies 0x05.
     */
    override fun updateHandleMapNaviType(): NaviModelEnum {
        handleMapNaviType =
            if (getCurMapNaviType() == NaviModelEnum.MapNaviType) NaviModelEnum.SimpleNaviType else NaviModelEnum.MapNaviType
        return handleMapNaviType
    }

    private val onRecvSpecialCmdListener = CommunicationService.OnRecvSpecialCmdListener { cmdFst, cmdSec, data ->
        if (cmdFst == 0x33) {
            if (handleMapNaviType != NaviModelEnum.EmptyType) {
                updateNaviTypeState(if (handleMapNaviType == NaviModelEnum.MapNaviType) 0x06 else 0x05)
                handleMapNaviType = NaviModelEnum.EmptyType
                return@OnRecvSpecialCmdListener
            }
        }
        if (cmdFst == 160) {
            // Command 160 carries the mode command in the first byte of data.
            updateNaviTypeState(data[0].toInt())
        }
    }

    private fun updateNaviTypeState(cmd: Int) {
        when (cmd) {
            // Switching to simple mode marks the fields as updated and re-encodes the last
            // NaviInfo, so the receiver gets current values at once.
            0x05 -> {
                setCurMapNaviType(NaviModelEnum.SimpleNaviType)
                simp_navi_updated = true
                YMLogUtils.writeLog(TAG, "0x05 command received, switching simple navigation successful")
                sendSimpleNaviInfo()
            }
            0x06 -> {
                setCurMapNaviType(NaviModelEnum.MapNaviType)
                // Switching to map mode resets the frame id in communicationService before the
                // video frames resume.
                communicationService.ResetFrameID()
                YMLogUtils.writeLog(TAG, "0x06 command received, switching map navigation successful")
            }
        }
        // The callback gets every command value, including ones that match neither case above.
        if (liveCallBack != null) {
            liveCallBack!!.updateNaviTypeState(cmd)
        }
    }

    /**
     * 增加关键帧
     */
    fun insertParameterKey() {
        // PARAMETER_KEY_REQUEST_SYNC_FRAME asks the running encoder for a sync frame soon. The
        // call does nothing when mediaCodec is null.
        val params = Bundle()
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0)
        mediaCodec?.setParameters(params)
    }

    /**
     * Writes encoder output to a local file instead of the socket. It asks for a key frame each
     * second and stops at the first exception.
     */
    private fun writeLocalH264Data() {
        val info = MediaCodec.BufferInfo()
        // 请求关键帧(当前表现和insertParameterKey方法的调用一样)
        val params = Bundle()
        var timestamp = 0L
        while (!isStop) {
            try {
                if (System.currentTimeMillis() - timestamp >= 1000) {
                    timestamp = System.currentTimeMillis()
                    params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0)
                    mediaCodec!!.setParameters(params)
                }
                val outputBufferIndex = mediaCodec!!.dequeueOutputBuffer(info, TIMEOUT_US)
                if (outputBufferIndex >= 0) {
                    val outputBuffer = mediaCodec!!.getOutputBuffer(outputBufferIndex)
                    outputBuffer?.run {
                        val tempBuf = when (H264Utils.isFrameType(this)) {
                            5 -> {
                                val data = ByteArray(info.size)
                                get(data)
                                // For example, a 30-byte SPS buffer and a 5000-byte IDR frame give
                                // a 5030-byte array, with the SPS bytes first.
                                val temp = ByteArray(sps_pps_buf!!.size + data.size)
                                System.arraycopy(sps_pps_buf, 0, temp, 0, sps_pps_buf!!.size)
                                System.arraycopy(data, 0, temp, sps_pps_buf!!.size, data.size)
                                YMLogUtils.writeLog(TAG, "current frame is IDR, data is ${BaseFun.GetHexStringFromBytes(temp)}")
                                temp
                            }
                            7 -> {
                                sps_pps_buf = ByteArray(info.size)
                                get(sps_pps_buf!!)
                                YMLogUtils.writeLog(TAG, "current frame is SPS, data is ${BaseFun.GetHexStringFromBytes(sps_pps_buf)}")
                                sps_pps_buf!!
                            }
                            else -> {
                                val temp = ByteArray(info.size)
                                get(temp)
                                YMLogUtils.writeLog(TAG, "current frame is OTHER")
                                temp
                            }
                        }
                        YMLogUtils.writeLog(TAG, "data size is ${decimalFormat.format(tempBuf.size / 1000.0)} KB")
                        writeBytes(tempBuf)
                    }
                    mediaCodec!!.releaseOutputBuffer(outputBufferIndex, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                break
            }
        }
    }

    /**
     * 通过socket发送数据
     */
    private fun sendSocketH264Data(count: Int, data: ByteArray) {
        // The 32-byte header is all zero apart from bytes 6 and 7, which are set to 0x00 and 0x02.
        val head = ByteArray(32)
        head[6] = 0x00
        head[7] = 0x02
        // With no connection or after stop, the frame is dropped and only the connection state is
        // logged.
        if (!communicationService.getNetConnectionState() || isStop) {
            YMLogUtils.writeLog(TAG, "net connect is ${communicationService.getNetConnectionState()}")
        } else {
            val writeBytes = communicationService.Trans_Ins_Ex(data, head, false)
            // A return of -1 is logged as an error. Otherwise count only picks the log line: 15
            // for SPS/PPS, 5 for IDR, and anything else as an image.
            when {
                writeBytes == -1 -> {
                    YMLogUtils.writeLog(TAG, "+++ data write error +++")
                }
                15 == count -> {// 发送sps和pps
                    YMLogUtils.writeLog(TAG, "+++ sps pps size is ${decimalFormat.format(data.size / 1000.0)}KB +++")
                    YMLogUtils.writeLog(TAG, "+++ sps pps data is ${BaseFun.GetHexStringFromBytes(data)}")
                }
                7 == count -> {
                    YMLogUtils.writeLog(TAG, "+++ sps size is ${decimalFormat.format(data.size / 1000.0)}KB +++")
                    YMLogUtils.writeLog(TAG, "+++ sps data is ${BaseFun.GetHexStringFromBytes(data)}")
                }
                8 == count -> {
                    YMLogUtils.writeLog(TAG, "+++ pps size is ${decimalFormat.format(data.size / 1000.0)}KB +++")
                    YMLogUtils.writeLog(TAG, "+++ pps data is ${BaseFun.GetHexStringFromBytes(data)} +++")
                }
                5 == count -> {
                    YMLogUtils.writeLog(TAG, "+++ idr size is ${decimalFormat.format(data.size / 1000.0)}KB +++")
                }
                else -> {
                    YMLogUtils.writeLog(TAG, "+++ image size is ${decimalFormat.format(data.size / 1000.0)}KB +++")
                }
            }
        }
    }

    /**
     * 通过socket发送数据
     */
    private fun writeSocketH264Data() {
        try {
            val info = MediaCodec.BufferInfo()
            var timestamp = 0L
            while (!isStop) {
                // Requests a key frame at most once per 1000 ms; a timestamp of 0 makes the first
                // pass request one at once.
                if (System.currentTimeMillis() - timestamp >= 1000) {
                    timestamp = System.currentTimeMillis()
                    insertParameterKey()
                }
                val outputBufferIndex = mediaCodec!!.dequeueOutputBuffer(info, TIMEOUT_US)
                // Video is sent only in map mode. In simple mode an available output buffer is not
                // sent, and it is released further down.
                if (getCurMapNaviType() == NaviModelEnum.MapNaviType && outputBufferIndex >= 0) {
                    YMLogUtils.writeLog(TAG, "+++ map navigation h264 is sending data +++")
                    val outputBuffer = mediaCodec!!.getOutputBuffer(outputBufferIndex)
                    outputBuffer?.let {
                        when (H264Utils.isFrameType(it)) {
                            5 -> {
                                val data = ByteArray(info.size)
                                it.get(data)
                                // Assumes an SPS buffer already arrived; the IDR is sent in one
                                // piece with sps_pps_buf in front.
                                val temp = ByteArray(sps_pps_buf!!.size + data.size)
                                System.arraycopy(sps_pps_buf, 0, temp, 0, sps_pps_buf!!.size)
                                System.arraycopy(data, 0, temp, sps_pps_buf!!.size, data.size)
                                sendSocketH264Data(5, temp)
                            }
                            7 -> {
                                // Each new SPS buffer replaces the stored one and is also sent
                                // alone with count 15.
                                sps_pps_buf = ByteArray(info.size)
                                it.get(sps_pps_buf!!)
                                sendSocketH264Data(15, sps_pps_buf!!)
                            }
                            else -> {
                                val data = ByteArray(info.size)
                                it.get(data)
                                sendSocketH264Data(1, data)
                            }
                        }
                    }
                } else if (getCurMapNaviType() == NaviModelEnum.SimpleNaviType) {
                    // Each non-empty field goes out on its own command: road name 162, icon 161,
                    // step distance 163, speed limit 164, path distance 167 and path time 168.
                    // Then the flag is cleared until the next update.
                    if (simp_navi_updated) {
                        YMLogUtils.writeLog(TAG, "+++ simple navigation send data +++")
                        if (roadBuf != null && roadBuf!!.isNotEmpty()) {
                            communicationService.Trans_Ins(162, roadBuf,
                                    roadBuf!!.size, false)
                        }
                        if (iconBuf != null && iconBuf!!.isNotEmpty()) {
                            communicationService.Trans_Ins(161, iconBuf, 1, false)
                        }
                        if (distanceBuf != null && distanceBuf!!.isNotEmpty()) {
                            communicationService.Trans_Ins(163,
                                    distanceBuf, distanceBuf!!.size, false)
                        }
                        if (limitSpeedBuf != null && limitSpeedBuf!!.isNotEmpty()) {
                            communicationService.Trans_Ins(164,
                                    limitSpeedBuf, limitSpeedBuf!!.size, false)
                        }
                        if (pathRetainDistanceBuf != null && pathRetainDistanceBuf!!.isNotEmpty()) {
                            communicationService
                                .Trans_Ins(167,
                                    pathRetainDistanceBuf, pathRetainDistanceBuf!!.size, false)
                        }
                        if (pathRetainTimeBuf != null && pathRetainTimeBuf!!.isNotEmpty()) {
                            communicationService
                                .Trans_Ins(168,
                                    pathRetainTimeBuf, pathRetainTimeBuf!!.size, false)
                        }
                        simp_navi_updated = false
                    }
                }
                // The SPS/PPS buffer comes only once, so it is kept outside map mode too, for the key
                // frames sent after a switch to the map.
                if (getCurMapNaviType() != NaviModelEnum.MapNaviType && outputBufferIndex >= 0) {
                    mediaCodec!!.getOutputBuffer(outputBufferIndex)?.takeIf { H264Utils.isFrameType(it) == 7 }?.let {
                        sps_pps_buf = ByteArray(info.size)
                        it.get(sps_pps_buf!!)
                    }
                }
                // Every dequeued buffer goes back to the encoder whatever the mode, so output
                // slots are freed and encoding continues.
                if (outputBufferIndex >= 0)
                    mediaCodec!!.releaseOutputBuffer(outputBufferIndex, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            YMLogUtils.writeLog(TAG, "write data error, message is ${e.message}")
        }
    }

    /**
     * Appends each chunk and a newline byte to ym_mediadisplay.h264 in the ym_sdk folder. The
     * stream is opened and closed on every call, and IO errors are only printed.
     */
    private fun writeBytes(array: ByteArray) {
        try {
            FileOutputStream(FileUtils.createExternalFile(context, 3, "ym_sdk").absolutePath
                    + "/ym_mediadisplay.h264", true).use { out ->
                out.write(array)
                out.write('\n'.toInt())
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
