/*
 * Runs a firmware OTA update from a downloaded package: it opens a SocketManager connection,
 * downloads the package zip into the external cache, unpacks it, and hands files chosen from the
 * step list to SendTask. Each tap on a list item resolves that item's file from the unpacked
 * package and queues the work on threadPool. The worker waits for the connection, starts SendTask
 * on its own thread and then blocks on updateSemaphore until a Payload callback releases it. The
 * callbacks update the step list, progress and dialogs on the UI thread. The isExit flag, set in
 * onDestroy, stops the waiting loop and keeps callbacks from touching the UI after the page is
 * closed.
 */
package com.norronor.app.ui.serve.firmware.detail.meter_jianc

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.peugeotmotor.app.R
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.dialog.KnowDialog
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.ui.serve.firmware.detail.meter_jianc.MeterJianChuangFirmwareUpdateDelegate.FirmwareFileType
import com.norronor.app.ui.serve.firmware.detail.meter_jianc.MeterJianChuangFirmwareUpdateDelegate.FirmwareOrderType
import com.norronor.app.ui.serve.firmware.detail.meter_jianc.dialog.OtaStepKnowDialog
import com.norronor.app.util.FileDownloader
import com.norronor.app.util.FileUtils
import com.norronor.app.util.ReusableSingleExecutor
import com.norronor.ota.FileOperation
import com.norronor.util.YMLogUtils

import app.socket.MessageIds
import app.socket.SendTask
import app.socket.SocketManager
import app.socket.ota.callback.Payload
import app.socket.ota.callback.StatusListener

import java.io.File
import java.util.concurrent.Semaphore

import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

/**
 * 仪表固件OTA升级显示页面
 */
@Suppress("DEPRECATION")
class MeterJianChuangFirmwareUpdateActivity : BaseActivity<MeterJianChuangFirmwareUpdateDelegate>() {

    private val TAG = "MeterJianChuangFirmwareUpdateActivity" //日志输出标志
    /**
     * Created in onCreate and shared by the connection callbacks, the worker thread (connected
     * flag) and onDestroy (thread shutdown).
     */
    private var jianChuangUpdateSdk: SocketManager? = null
    /**
     * Written on the UI thread in onDestroy and read by the worker's wait loop and by every
     * callback, which return early once it is true.
     */
    private var isExit = false
    /**
     * Read only when startDownloadFile runs, so a missing extra shows up at download time, not at
     * launch.
     */
    private val versionPath by lazy { intent.getStringExtra("versionPath") }
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Stays empty until startDownloadFile runs, so an item tapped before a download resolves
     * against the bare relative name fileName.
     */
    private var cachePath: String = "" //下载的OTA升级包所在目录
    private var fileName: String = "DiskFile" //下载的OTA升级包文件名
    private val threadPool = ReusableSingleExecutor() //可重用的线程池
    /**
     * Starts with zero permits, so acquire in updateFile blocks until onSuccess, onFail, the
     * timeout branch or onDestroy releases one.
     */
    private val updateSemaphore = Semaphore(0) //OTA升级信号量

    override fun getDelegateClass(): Class<MeterJianChuangFirmwareUpdateDelegate> {
        return MeterJianChuangFirmwareUpdateDelegate::class.java
    }

    override fun onCreate() {
        super.onCreate()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // The socket must exist before the listeners are set, because the download button's
        // handler reads its connected flag.
        initConnectJianChuangService()
        setListeners()
        setListListeners()
    }

    override fun onDestroy() {
        // isExit is set and a permit released first, so a worker blocked in updateFile wakes and
        // its callbacks return without touching views of a destroyed page.
        try {
            isExit = true
            updateSemaphore.release()
            jianChuangUpdateSdk?.let {
                it.clientThread.close()
                it.listenThread.stop()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Runs on the threadPool worker and returns only after the send ends, the connection wait
     * times out, or the page exits, so files are handled one after another.
     */
    private fun updateFile(file: File, fileType: Int, position: Int) {
        YMLogUtils.writeLog(TAG, "update file：${file.path}")
        // Polls up to 8 times at 500 ms, about 4 seconds in all. If jianChuangUpdateSdk is null
        // the comparison is false, so the loop is skipped and the else branch below runs.
        var timeoutCount = 8
        while (timeoutCount > 0 && jianChuangUpdateSdk?.connected == false) {
            if (isExit) return
            YMLogUtils.writeLog(TAG, "isConnected is：${jianChuangUpdateSdk?.connected}")
            try {
                Thread.sleep(500)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            timeoutCount--
        }
        if (jianChuangUpdateSdk?.connected == true) {
            val fileAbsolutePath = file.path
            // All three callbacks post to the UI thread. onSuccess and onFail release the
            // semaphore before checking isExit, so the waiting worker is freed even during exit.
            val onOta: Payload = object : Payload {
                override fun onSuccess() {
                    runOnUiThread(Runnable {
                        updateSemaphore.release()
                        if (isExit) return@Runnable
                        //修改当前ota升级包的索引位置
                        viewDelegate.jiancUpdateStep = position + 1
                        //设置步骤条当前已完成的步骤条索引
                        viewDelegate.setOtaUpdateIndex(position)
                        //修改ota升级包的状态为"安装完成"
                        viewDelegate.updateOtaAdapterState(position, FirmwareJianChuangOtaUpdateAdapter.FirmwareStateType.UpdatedState)
                        // The step that just finished decides what comes next. For example,
                        // finishing a LEFT item at position 0 sets jiancUpdateStep to 1 and marks
                        // item 1 as preparing, while CENTER only asks the user to reconnect.
                        val type = FirmwareFileType.of(fileType)
                        when (type) {
                            FirmwareFileType.LEFT, FirmwareFileType.RIGHT -> {
                                //若索引位置的ota升级包是：left或right，将下一个升级包的状态设为"准备中"
                                viewDelegate.updateOtaAdapterState(viewDelegate.jiancUpdateStep,
                                    FirmwareJianChuangOtaUpdateAdapter.FirmwareStateType.PrepareState)
                            }
                            FirmwareFileType.CENTER -> {
                                //若索引位置的ota升级包是：center，显示重新连接表的窗口
                                showKnowDialog(getString(R.string.serve_device_firmware_update_reconnect_tips))
                            }
                            FirmwareFileType.MCU -> {
                                //若索引位置的ota升级包是：mcu，显示"组件安装成功"
                                viewDelegate.setSuccessState()
                                showSuccessDialog(getString(R.string.serve_device_firmware_update_success_restart))
                            }
                            else -> {}
                        }
                    })
                }

                override fun onFail(code: String?) {
                    runOnUiThread(Runnable {
                        updateSemaphore.release()
                        if (isExit) return@Runnable
                        // A failure shuts down threadPool and shows a dialog whose check action
                        // finishes the Activity.
                        threadPool.shutdown()
                        showFailDialog(getString(R.string.serve_firmware_update_fail))
                        //OTA更新失败后，修改当前索引位置升级包的状态为"准备中"
                        viewDelegate.updateOtaAdapterState(position, FirmwareJianChuangOtaUpdateAdapter.FirmwareStateType.PrepareState)
                    })
                }

                override fun onProgress(progress: Int) {
                    runOnUiThread(Runnable {
                        if (isExit) return@Runnable
                        YMLogUtils.writeLog(TAG, "OTA progress：$progress")
                        //修改ota升级包的升级进度
                        viewDelegate.setProgress(progress)
                    })
                }
            }
            jianChuangUpdateSdk?.let {
                if (it.clientThread == null) {
                    Toast.makeText(it.context, it.context.getString(MessageIds.please_check_connection_status), Toast.LENGTH_SHORT).show()
                } else if (it.connected) {
                    // SendTask runs on a separate thread so that this worker can block on acquire
                    // below until a Payload callback reports the result.
                    val wrapper = Thread(SendTask(it, onOta, fileAbsolutePath, fileType))
                    wrapper.start()
                }
            }
            try {
                updateSemaphore.acquire()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        } else {
            // Connection timeout: the executor is shut down and a permit released, so no release
            // is left owed. The next updateDiskImageByPath drains that permit before waiting
            // again.
            threadPool.shutdown()
            updateSemaphore.release()
            //连接超时后，修改当前索引位置升级包的状态为"准备中"
            viewDelegate.updateOtaAdapterState(position, FirmwareJianChuangOtaUpdateAdapter.FirmwareStateType.PrepareState)
        }
    }

    /**
     * 初始化OtaUpdate服务
     */
    private fun initConnectJianChuangService() {
        // Connection events drive the button and list state. A reconnect during an install
        // (FirmwareUpdate) re-arms the step at jiancUpdateStep, which lets the step after CENTER
        // continue.
        jianChuangUpdateSdk = SocketManager(this, object : StatusListener {
            override fun onConnected() {
                if (isExit) return
                YMLogUtils.writeLog(TAG, "UpdateSdk is connected")
                viewDelegate.setDeviceConnectState(true)
                if (viewDelegate.currentOrderType == FirmwareOrderType.FirmwareEmpty) {
                    viewDelegate.setDownloadButtonText(getString(R.string.serve_device_firmware_update_start_download))
                } else if (viewDelegate.currentOrderType == FirmwareOrderType.FirmwareUpdate) {
                    viewDelegate.updateOtaAdapterState(viewDelegate.jiancUpdateStep,
                        FirmwareJianChuangOtaUpdateAdapter.FirmwareStateType.PrepareState)
                }
            }

            override fun onDisconnected() {
                if (isExit) return
                YMLogUtils.writeLog(TAG, "UpdateSdk is disconnected")
                viewDelegate.setDeviceConnectState(false)
            }
        })
    }

    private fun setListListeners() {
        viewDelegate.viewBinding.rvOtaUpdate.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            override fun onItemChildClick(view: View?, position: Int) {
                //根据索引从数据源中获取相应的 JianChuangOtaItem
                val otaItem = viewDelegate.otaAdapter.getItem(position)
                //使用 getJianChuangFileByIndex() 函数获取对应的 File 对象
                val otaFile = viewDelegate.getJianChuangFileByIndex(File(cachePath + fileName), otaItem.fileType)
                otaFile?.let {
                    YMLogUtils.writeLog(TAG, "OTA file name：${it.path}")
                    //开启 OTA 更新，更新当前索引位置 OTA 升级包的状态为 UpdatingState
                    viewDelegate.updateOtaAdapterState(position, FirmwareJianChuangOtaUpdateAdapter.FirmwareStateType.UpdatingState)
                    //开启线程，走更新 File 的流程
                    updateDiskImageByPath(it, otaItem.fileType, position)
                }
            }
        })
    }

    private fun setListeners() {
        viewDelegate.setRightListener { showGuideDialog() }

        viewDelegate.setOnClickListener({
            // Either connection signal is enough: the delegate's flag or the socket's connected
            // flag. Only when both are false does the user get the not-connected toast.
            if (!viewDelegate.jiancServiceConnectState && (jianChuangUpdateSdk?.connected != true)) {
                viewDelegate.showToast(getString(R.string.serve_device_firmware_update_unconnect_tips))
            } else {
                showConfirmDialog()
            }
        }, R.id.btnDownload)
    }

    /**
     * 显示确认 dialog
     */
    private fun showConfirmDialog() {
        ConfirmDialog.show(this)
            .setTitle(getString(R.string.common_tips))
            .setMessage(getString(R.string.serve_firmware_update_confirm_tips))
            .setCancelText(getString(com.norronor.amap.R.string.common_cancel))
            .setConfirmText(getString(R.string.common_confirm))
            .setListener(object : ConfirmDialog.DialogListener {
                override fun onCancel(dialog: DialogFragment) {
                    dialog.dismissAllowingStateLoss()
                }

                override fun onConfirm(dialog: DialogFragment) {
                    dialog.dismissAllowingStateLoss()
                    //手动地开启下载流程
                    startDownloadFile()
                }
            })
    }

    private fun showFailDialog(text: String) {
        // May be called from a callback thread, so the dialog is posted to the UI thread.
        // Confirming it closes the page.
        runOnUiThread {
            KnowDialog.show(this)
                .setMessage(text)
                .setCheckListener { finish() }
        }
    }

    /**
     * 显示步骤 dialog
     */
    private fun showGuideDialog() {
        OtaStepKnowDialog.show(this)
            .setTitle(getString(R.string.serve_device_firmware_update_know))
            .setData(viewDelegate.getOtaStepString())
    }

    /**
     * 显示 know dialog
     */
    private fun showKnowDialog(text: String) {
        KnowDialog.show(this).setMessage(text)
    }

    private fun showSuccessDialog(text: String) {
        runOnUiThread {
            ConfirmDialog.show(this)
                .setMessage(text)
                .setCancelText(getString(com.norronor.amap.R.string.common_cancel))
                .setConfirmText(getString(R.string.common_confirm))
                .setListener(object : ConfirmDialog.DialogListener {
                    override fun onCancel(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()
                    }
                    override fun onConfirm(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()
                        // Moves the page into the finished state only after the user confirms the
                        // restart prompt. Cancel leaves the order type unchanged.
                        viewDelegate.setFirmwareOrderType(FirmwareOrderType.FirmwareUpdated)
                    }
                })
        }
    }

    /**
     * 下载 OTA 升级包文件
     */
    private fun startDownloadFile() {
        // The cache path must end with a separator, because all later paths are formed by plain
        // concatenation with fileName.
        cachePath = externalCacheDir!!.path + "/"
        fileName = FileUtils.getFileNameWithoutExtension(versionPath)
        YMLogUtils.writeLog(TAG, "正在下载固件!" + " 固件地址:" + versionPath)
        FileDownloader.downloadFile(this, versionPath, File("$cachePath${fileName}.zip"), object : FileDownloader.DownloadCallback {
            override fun onStart() {
                viewDelegate.showProgress(getString(R.string.serve_firmware_new_version_download))
            }

            override fun onProgress(offset: Long, total: Long) {
                runOnUiThread(Runnable {
                    // Integer percent. For example, offset 512 of total 2048 gives 512 * 100 /
                    // 2048 = 25.
                    val progress = (offset * 100 / total).toInt() //下载百分比
                    // The number is appended right after the label text with no separator, for
                    // example label + "25".
                    val info = String.format("%s%d", getString(R.string.serve_firmware_new_version_download), progress)
                    viewDelegate.showProgress(info)
                })
            }

            override fun onComplete(success: Boolean, errMsg: String?) {
                viewDelegate.hideProgress()
                if (!success) {
                    viewDelegate.showToast(getString(R.string.serve_firmware_update_fail))
                    return
                }
                //修改按钮显示成"开始安装"
                viewDelegate.setFirmwareOrderType(FirmwareOrderType.FirmwareUpdate)
                //删除目录及文件，当已存在此目录及文件时需先进行清理
                FileOperation.deleteDirectory(cachePath + fileName)
                //解压 OTA 文件到缓存目录
                val zipFile = File("$cachePath${fileName}.zip")
                FileOperation.upZipFile(zipFile, cachePath)
                //删除 zip 文件
                zipFile.delete()
            }
        })
    }

    /**
     * 从手机存储中获取当前要安装的 update 镜像并进行升级
     * @param file 升级包文件或目录
     * @param fileType 升级包类型
     * @param position ota item position
     */
    private fun updateDiskImageByPath(file: File, fileType: Int, position: Int){
        // Each call, including one for a nested directory, becomes its own task on threadPool, not
        // a call made inline within the current task.
        threadPool.execute {
            // Discards any leftover permit, such as the one left by the timeout branch, so the
            // next acquire really waits for this send's callback.
            updateSemaphore.drainPermits() //清空信号量count值
            if (file.isDirectory) {
                val files = file.listFiles()
                // Inside a directory, only files whose names contain "update" are sent
                // (case-sensitive), in the order listFiles returns them. Each send waits for its
                // own callback before the next file starts.
                for (f in files) {
                    if (f.isDirectory) {
                        updateDiskImageByPath(f, fileType, position)
                    } else {
                        if (f.name.contains("update")) {
                            updateFile(f, fileType, position)
                        }
                    }
                }
            } else {
                //仅更新文件名包含 MCU 的文件
                if (file.name?.contains("MCU") == true) {
                    updateFile(file, fileType, position)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Activity, requestCode: Int, latestVersion: String?, currentVersion: String?, versionPath: String) {
            val intent = Intent(context, MeterJianChuangFirmwareUpdateActivity::class.java)
            intent.putExtra("latestVersion", latestVersion)
            intent.putExtra("currentVersion", currentVersion)
            intent.putExtra("versionPath", versionPath)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
