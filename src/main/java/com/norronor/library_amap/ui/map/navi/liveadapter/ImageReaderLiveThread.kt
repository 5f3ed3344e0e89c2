/*
 * Mirrors a navigation map onto a virtual display whose frames land in an ImageReader, and streams
 * either those frames or plain navigation fields to the connected device through
 * CommunicationService. startLive creates the display, registers the command listener, starts the
 * thread and schedules two timers. Adding the display creates a presentation that draws the map.
 * Each rendered frame is scaled, JPEG-encoded and stored as the newest imgBuf under dataUseSem.
 * run() then loops once per 100 ms permit and sends the newest frame or the simple-navigation
 * buffers, depending on curMapNaviType, until onDestroy sets isStop and wakes the loop.
 */
package com.norronor.library_amap.ui.map.navi.liveadapter

import android.annotation.SuppressLint
import android.app.Presentation
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.NaviInfo
import com.norronor.app.base.util.PermissionSettingUtil
import com.norronor.common.ParamSettings
import com.norronor.comunication.wifi.CommunicationService
import com.norronor.emuns.ProductModelEnum
import com.norronor.lcomponent.BaseFun
import com.norronor.library_amap.model.enums.NaviModelEnum
import com.norronor.library_amap.ui.map.navi.presentation.BiaoZhiCustomPresentation
import com.norronor.library_amap.ui.map.navi.presentation.JianChuangCustomPresentation
import com.norronor.library_amap.ui.map.navi.presentation.NaviPresentation
import com.norronor.library_amap.utils.DeviceUtils
import com.norronor.util.YMLogUtils

import java.io.ByteArrayOutputStream
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Semaphore

import library.common.App

/**
 * Renders the navigation map on a virtual display backed by an ImageReader and sends the data to the connected device:
 * 1. Creates a virtual display and an ImageReader based on the configured map width, height and density.
 * 2. Uses timers to pace sending of the navigation data (image stream or simple navigation info).
 */
class ImageReaderLiveThread : BaseLiveThread {

    private val TAG = "ImageReaderLiveThread"

    /**
     * Request code passed to the overlay-permission settings screen when the presentation cannot
     * yet draw over other apps.
     */
    private val REQUEST_DIALOG_PERMISSION = 1

    private var displayManager: DisplayManager? = null
    private var imageReader: ImageReader? = null
    private var virtualDisplay: VirtualDisplay? = null

    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set on the first fallback attempt so tryCreateVirtualDisplay retries at most once.
     */
    private var isTryCreateDisplay: Boolean = false

    /**
     * bufTemp and bufTemp1 hold the previous second's byte and frame totals, copied from sendCount
     * and picCount by timeoutHandle1.
     */
    private var bufTemp: Int = 0
    private var bufTemp1: Int = 0
    private var sendCount: Int = 0
    private var picCount: Int = 0
    /**
     * Starts with zero permits, so the send loop blocks until timeoutHandle2 releases its first
     * permit.
     */
    private val sendSem = Semaphore(0)

    private val decimalFormat = DecimalFormat("#.#")

    @Volatile
    private var isStop: Boolean = false
    /**
     * Pending mode switch; EmptyType means none is pending. It is applied and cleared when a 0x33
     * command arrives.
     */
    private var handleMapNaviType: NaviModelEnum = NaviModelEnum.EmptyType
    private var lastSimpleNaviInfo: NaviInfo? = null

    /**
     * A single permit, used as a lock between the image callback and the send loop around imgBuf
     * and the simple-navigation buffers.
     */
    private val dataUseSem = Semaphore(1)
    private var imgBuf: ByteArray? = null

    private var roadBuf: ByteArray? = null
    private var iconBuf: ByteArray? = null
    private var distanceBuf: ByteArray? = null
    private var limitSpeedBuf: ByteArray? = null
    private var pathRetainDistanceBuf: ByteArray? = null
    private var pathRetainTimeBuf: ByteArray? = null
    /**
     * Set when the simple-navigation buffers change and cleared after they are sent, so unchanged
     * data is not resent on every tick.
     */
    private var simp_navi_updated: Boolean = false

    // Display listener
    private var mDisplayListener: DisplayManager.DisplayListener = object : DisplayManager.DisplayListener {
        // Builds a presentation on the added display and starts path drawing; the presentation is
        // null if creation failed, so the second call then does nothing.
        override fun onDisplayAdded(id: Int) {
            createDisplay(id)
            presentation?.startDrawNaviPathToMap()
        }

        override fun onDisplayChanged(id: Int) {
            println("display changed$id")
        }

        // Dismisses and drops the presentation so no drawing targets a display that no longer
        // exists.
        override fun onDisplayRemoved(id: Int) {
            presentation?.onDismiss()
            presentation?.onDestroy()
            presentation = null
            YMLogUtils.writeLog(TAG, "presentation is removed")
        }
    }

    /**
     * timeoutHandle1 runs every second and resets the send counters.
     * timeoutHandle2 runs every 100ms and releases `sendSem`, which paces the sending loop.
     */
    private val timer1 = Timer()
    private val timer2 = Timer()

    /**
     * Snapshots and zeroes the counters each second; for example, 12 frames totalling 480000 bytes
     * leave bufTemp = 480000 and bufTemp1 = 12.
     */
    private val timeoutHandle1: TimerTask = object : TimerTask() {
        override fun run() {
            bufTemp = sendCount
            bufTemp1 = picCount
            sendCount = 0
            picCount = 0
        }
    }

    /**
     * Each release allows one pass of the send loop, capping it at about ten sends per second.
     */
    private val timeoutHandle2: TimerTask = object : TimerTask() {
        override fun run() {
            sendSem.release()
        }
    }

    constructor(
        context: AppCompatActivity,
        mapWidth: Int,
        mapHeight: Int,
        curMapNaviType: NaviModelEnum,
        service: CommunicationService
    ) : super(context, mapWidth, mapHeight, curMapNaviType, service)

    /**
     * Runs on the main looper for each frame the virtual display renders into the reader's
     * surface.
     */
    private val imageAvailableListener = ImageReader.OnImageAvailableListener { reader ->
        // When the ImageReader receives a frame of image from the virtual display
        val image = reader.acquireNextImage()
        if (!isStop && image != null) {
            val width = image.width
            val height = image.height
            val planes = image.planes
            val buffer = planes[0].buffer
            val pixelStride = planes[0].pixelStride
            val rowStride = planes[0].rowStride
            // Rows may be wider than the image, for example width 1000, pixelStride 4 and
            // rowStride 4096 give rowPadding 96, so the bitmap is created 1000 + 24 = 1024 pixels
            // wide to match the buffer layout.
            val rowPadding = rowStride - pixelStride * width
            val bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888)
            bitmap.copyPixelsFromBuffer(buffer)
            // Crops the padded columns back off, leaving exactly width by height.
            val bmp1 = Bitmap.createBitmap(bitmap, 0, 0, width, height)

            if (bmp1 != null) {
                val matrix = Matrix()
                // Scales both axes by the base class's imageScale before encoding, which shrinks
                // the payload when the scale is below 1.
                matrix.postScale(imageScale, imageScale)
                // Create a scaled image.
                val newBitmap = Bitmap.createBitmap(bmp1, 0, 0, bmp1.width, bmp1.height, matrix, true)
                val baos = ByteArrayOutputStream()
                // Compress the bitmap and write its compressed data to the output stream.
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos)
                // Convert the image data into a byte array.
                try {
                    dataUseSem.acquire()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // Replaces the previous frame, so the sender only ever sees the newest one and
                // earlier unsent frames are dropped.
                imgBuf = baos.toByteArray()
                dataUseSem.release()
            }
            // Returns the image to the reader, which holds at most two images at once.
            image.close()
        }
    }

    private fun createDisplay(displayId: Int) {
        YMLogUtils.writeLog(TAG, "current displayId is $displayId")
        val display = (App.getInstance().getApplication().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
            .getDisplay(displayId)
        
        if (display != null) {
            try {
                // Picks the presentation subclass from the configured product model, falling back
                // to NaviPresentation.
                presentation = when (ParamSettings.deviceProductModel) {
                    ProductModelEnum.JianChuang_Spp -> JianChuangCustomPresentation(context, display)
                    ProductModelEnum.BiaoZhi_Plassen_QP5 -> BiaoZhiCustomPresentation(context, display)
                    else -> NaviPresentation(context, display)
                }

                // Below Android O the presentation window is given the system-alert type, which
                // needs overlay permission. Without it the settings screen opens and the
                // presentation is not shown.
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
        } else {
            YMLogUtils.writeLog(TAG, "display is null")
        }
    }

    @SuppressLint("WrongConstant")
    private fun createVirtualDisplay() {
        try {
            YMLogUtils.writeLog(TAG, "create virtual display")
            // Create screen manager.
            val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            this.displayManager = displayManager
            displayManager.registerDisplayListener(mDisplayListener, null)

            // Create a virtual screen.
            imageReader?.close()
            // RGBA_8888 at the map size with room for two pending images, matching the four-byte
            // pixel stride the frame callback expects.
            imageReader = ImageReader.newInstance(mapWidth, mapHeight, PixelFormat.RGBA_8888, 2)
            imageReader?.setOnImageAvailableListener(imageAvailableListener, Handler(Looper.getMainLooper()))
            // The presentation flag lets a Presentation target this display, and the reader's
            // surface receives everything drawn on it.
            virtualDisplay = displayManager.createVirtualDisplay(
                "NaviVirtualDisplay", mapWidth, mapHeight,
                densityDpi,
                imageReader!!.surface,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
                null, null
            )

            YMLogUtils.writeLog(TAG, if (virtualDisplay == null) "virtualDisplay create failure" else "virtualDisplay create successful")
        } catch (e: Exception) {
            e.printStackTrace()
            YMLogUtils.writeLog(TAG, "createVirtualDisplay configure function exception, error message is ${e.message}")
            // Any failure falls back to one retry with standard dimensions.
            tryCreateVirtualDisplay()
        }
    }

    /**
     * Releases the virtual display and tears down the presentation.
     */
    private fun destroyVirtualDisplay() {
        // Makes repeated calls harmless once the display has been released.
        if (virtualDisplay == null) return

        virtualDisplay?.release()
        virtualDisplay = null
        presentation?.onDismiss()
        presentation?.onDestroy()
        presentation = null
    }

    private fun sendExitDisplay() {
        // Sends on a separate thread so onDestroy does not block on the transport. Command 160
        // goes out twice, with payload bytes 2 and then 5, in that order.
        Thread {
            val commandBuf = byteArrayOf(2.toByte())
            communicationService.Trans_Ins(160, commandBuf, 1, false)

            commandBuf[0] = 5.toByte()
            communicationService.Trans_Ins(160, commandBuf, 1, false)

            YMLogUtils.writeLog(TAG, "send finish navigation commands")
        }.start()
    }

    private fun sendSimpleNaviInfo() {
        // Does nothing until simple mode is active and navigation info has arrived.
        if (curMapNaviType == NaviModelEnum.SimpleNaviType && lastSimpleNaviInfo != null) {
            try {
                // Buffers are rebuilt under the lock so the send loop never sees a mix of old and
                // new fields.
                dataUseSem.acquire()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            // Road info
            try {
                roadBuf = lastSimpleNaviInfo!!.nextRoadName.toByteArray(Charset.forName("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            // Navigation icon
            iconBuf = ByteArray(1)
            // The icon type is kept as a single byte, so only its low eight bits are sent.
            iconBuf!![0] = lastSimpleNaviInfo!!.iconType.toByte()
            // Next maneuver distance
            distanceBuf = ByteArray(4)
            BaseFun.IntToByte_SmallEnd(lastSimpleNaviInfo!!.curStepRetainDistance, distanceBuf, 0, 4)

            // Remaining distance for the entire route.
            pathRetainDistanceBuf = ByteArray(4)
            BaseFun.IntToByte_SmallEnd(lastSimpleNaviInfo!!.pathRetainDistance, pathRetainDistanceBuf, 0, 4)
            // Remaining time for the entire route.
            pathRetainTimeBuf = ByteArray(8)
            // Remaining time is written with a length of 8 into an 8-byte buffer, unlike the
            // 4-byte distance fields.
            BaseFun.IntToByte_SmallEnd(lastSimpleNaviInfo!!.pathRetainTime, pathRetainTimeBuf, 0, 8)

            simp_navi_updated = true
            dataUseSem.release()
        }
    }

    /**
     * Runs on this thread until isStop; each iteration waits for one timer permit and then sends
     * by mode.
     */
    private fun sendSocketImageData() {
        while (!isStop) {
            try {
                sendSem.acquire()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            // Send data.
            if (curMapNaviType == NaviModelEnum.MapNaviType && imgBuf != null) {
                // Flow control allows at most three unacknowledged frames. With curr 10 and
                // handled 8 the difference of 2 sends, while handled 7 gives 3 and the frame is
                // dropped.
                if ((communicationService.frame_curr_id - communicationService.frame_handled_id) < 3) {
                    try {
                        dataUseSem.acquire()
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                    // Copies the frame under the lock so the image callback can replace imgBuf
                    // while this copy is being transmitted.
                    val imgBufLen = imgBuf!!.size
                    val imgBufTemp = ByteArray(imgBufLen)
                    System.arraycopy(imgBuf, 0, imgBufTemp, 0, imgBuf!!.size)

                    dataUseSem.release()

                    // Frame header carrying the current frame id.
                    val frameId = ByteArray(32)
                    frameId[6] = 0.toByte()
                    frameId[7] = 0.toByte()
                    BaseFun.IntToByte_SmallEnd(communicationService.frame_curr_id, frameId, 8, 4)

                    // Skips transmission when stopping or when neither a network connection nor
                    // transparent-data mode is available; the id is not advanced then.
                    if (!isStop && (communicationService.getNetConnectionState() || ParamSettings.isTransparentData)) {
                        var actualSize = communicationService.Trans_Ins_Ex(imgBufTemp, frameId, false)

                        // A result of -1 is not counted in the per-second statistics, but the
                        // frame id still advances below.
                        if (actualSize != -1) {
                            YMLogUtils.writeLog(TAG, "+++ map navigation send data, currentWaitingFrameId is " + communicationService.frame_curr_id + ", last rebound frameId is " + communicationService.frame_handled_id + ", image size is " + decimalFormat.format(imgBufTemp.size / 1000.0) + "KB +++")
                            // Bytes and frames sent in the current second.
                            sendCount += imgBufTemp.size
                            picCount++
                        }
                        communicationService.frame_curr_id++
                    }
                } else {

                    // Arms frame_reset_time at 20 only when it is zero, so an already running
                    // count is not restarted by every dropped frame.
                    if(communicationService.frame_reset_time == 0){
                        communicationService.frame_reset_time = 20
                    }

                    YMLogUtils.writeLog(TAG, "--- frame drop processing, currentWaitingFrameId is ${communicationService.frame_curr_id}, last rebound frameId is ${communicationService.frame_handled_id} ---")
                }
            } else if (curMapNaviType == NaviModelEnum.SimpleNaviType && simp_navi_updated) {
                YMLogUtils.writeLog(TAG, "+++ simple navigation send data +++")
                // Each non-empty buffer goes out with its own command number; buffers still null
                // are skipped, such as the speed limit before any camera info.
                if (roadBuf != null && roadBuf!!.isNotEmpty()) {
                    communicationService.Trans_Ins(162, roadBuf, roadBuf!!.size, false)
                }
                if (iconBuf != null && iconBuf!!.isNotEmpty()) {
                    communicationService.Trans_Ins(161, iconBuf, 1, false)
                }
                if (distanceBuf != null && distanceBuf!!.isNotEmpty()) {
                    communicationService.Trans_Ins(163, distanceBuf, distanceBuf!!.size, false)
                }
                if (limitSpeedBuf != null && limitSpeedBuf!!.isNotEmpty()) {
                    communicationService.Trans_Ins(164, limitSpeedBuf, limitSpeedBuf!!.size, false)
                }
                if (pathRetainDistanceBuf != null && pathRetainDistanceBuf!!.isNotEmpty()) {
                    communicationService.Trans_Ins(167, pathRetainDistanceBuf, pathRetainDistanceBuf!!.size, false)
                }
                if (pathRetainTimeBuf != null && pathRetainTimeBuf!!.isNotEmpty()) {
                    communicationService.Trans_Ins(168, pathRetainTimeBuf, pathRetainTimeBuf!!.size, false)
                }

                simp_navi_updated = false
            }
        }
    }

    /**
     * Draw the vehicle's location point when entering navigation mode.
     */
    private fun showPresentationDrawCarOverlay() {
        // Posted to the main thread; nothing is drawn while pointLatLng is null.
        handler.post {
            pointLatLng?.let { naviLatLng ->
                presentation?.drawCarOverlay(naviLatLng)
                presentation?.startDrawNaviPathToMap()
            }
        }
    }

    /**
     * Retries creating the virtual display once with fallback dimensions.
     */
    private fun tryCreateVirtualDisplay() {
        if (!isTryCreateDisplay) {
            isTryCreateDisplay = true
            // Keeps the original orientation: for example, 1920x720 becomes 1600x704, 720x1920
            // becomes 704x1600, and a square size becomes 1000x1000.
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
            // Density is recomputed for the new size before the second createVirtualDisplay call;
            // if that call fails too, the else branch only logs.
            densityDpi = DeviceUtils.calculateDisplayDpi(mapWidth, mapHeight)
            YMLogUtils.writeLog(TAG, "tryCreateVirtualDisplay retry, mapWidth is $mapWidth, mapHeight is $mapHeight, densityDpi is $densityDpi")
            createVirtualDisplay()
        } else {
            YMLogUtils.writeLog(TAG, "tryCreateVirtualDisplay function is try, device not support")
        }
    }

    /**
     * Applies a navigation type switch command.
     */
    private fun updateNaviTypeState(naviType: Int) {
        when (naviType) {
            // Switching to simple mode raises the update flag and rebuilds the buffers from the
            // last info, so the device gets data on the next tick.
            5 -> {
                curMapNaviType = NaviModelEnum.SimpleNaviType
                simp_navi_updated = true
                YMLogUtils.writeLog(TAG, "0x05 command received, switching simple navigation successful")
                sendSimpleNaviInfo()
            }
            6 -> {
                curMapNaviType = NaviModelEnum.MapNaviType
                // Restarts frame numbering so the outstanding-frame check starts from a clean
                // count.
                communicationService.ResetFrameID()
                YMLogUtils.writeLog(TAG, "0x06 command received, switching map navigation successful")
            }
        }

        // Other values change no mode, but the callback is still notified.
        liveCallBack?.updateNaviTypeState(naviType)
    }

    override fun onDestroy() {
        // Set first so the image callback and the send loop stop working before resources are
        // released.
        isStop = true
        liveCallBack = null
        sendExitDisplay()
        timer1.cancel()
        timer2.cancel()
        destroyVirtualDisplay()
        // Release pre-registered resources.
        imageReader?.setOnImageAvailableListener(null, null)
        imageReader?.close()
        displayManager?.unregisterDisplayListener(mDisplayListener)
        // Clear the navigation state callback listener.
        communicationService.removeRecvSpecialCmdListener(onRecvSpecialCmdListener)
        // Releasing both semaphores wakes a send loop blocked in acquire, letting it see isStop
        // and leave run().
        sendSem.release()
        dataUseSem.release()
    }

    override fun onMapTypeChanged(type: Int) {
        presentation?.onMapTypeChanged(type)
    }

    fun resetFrameID(){
        communicationService.ResetFrameID();
        YMLogUtils.writeLog(TAG, "reset frame id");
    }

    public override fun run() {
        super.run()

        // Blocks this thread in the send loop until onDestroy.
        sendSocketImageData()
    }

    override fun showPresentation() {
        // Show the presentation, then draw the vehicle marker.
        try {
            // Pauses the calling thread for 30 ms before showing the presentation.
            Thread.sleep(30)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        presentation?.onShow()
        showPresentationDrawCarOverlay()
    }

    /**
     * The order matters: the display and listener exist before the thread starts, and the timers
     * then tick first after 1000 ms and 100 ms.
     */
    override fun startLive() {
        try {
            createVirtualDisplay()
            // Register navigation state callback listener.
            communicationService.addOnRecvSpecialCmdListener(onRecvSpecialCmdListener)
            start()
            timer1.schedule(timeoutHandle1, 1000, 1000)
            timer2.schedule(timeoutHandle2, 100, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updateCameraInfo(naviCameraInfo: AMapNaviCameraInfo) {
        // Encode the camera speed limit.
        limitSpeedBuf = ByteArray(2)
        BaseFun.IntToByte_SmallEnd(naviCameraInfo.cameraSpeed, limitSpeedBuf, 0, 2)
    }

    override fun updateErrorMapNaviType(naviModelEnum: NaviModelEnum) {
        // Stores a pending mode that the next 0x33 command will apply.
        handleMapNaviType = naviModelEnum
    }

    override fun updateHandleMapNaviType(): NaviModelEnum {
        // Toggles the pending mode against the current one, for example MapNaviType gives
        // SimpleNaviType.
        handleMapNaviType = if (curMapNaviType == NaviModelEnum.MapNaviType) NaviModelEnum.SimpleNaviType else NaviModelEnum.MapNaviType
        return handleMapNaviType
    }

    override fun updateLastNaviInfo(lastSimpleNaviInfo: NaviInfo?) {
        this.lastSimpleNaviInfo = lastSimpleNaviInfo
        sendSimpleNaviInfo()
    }

    // Handles special commands received by the communication service.
    private val onRecvSpecialCmdListener = CommunicationService.OnRecvSpecialCmdListener { func, cmd, buff ->
        if (func == 0x33 && handleMapNaviType != NaviModelEnum.EmptyType) {
            updateNaviTypeState(if (handleMapNaviType == NaviModelEnum.MapNaviType) 6 else 5)
            // The pending switch has been applied.
            handleMapNaviType = NaviModelEnum.EmptyType
        } else if (func == 0x00A0) {
            updateNaviTypeState(buff[0].toInt())
        }
    }

}
