/*
 * Updates a meter's firmware through a bound CommunicationService. After the user confirms, a
 * background thread does the work: it identifies the meter, may ask twice whether to format a
 * second disk, downloads and unzips the firmware package into the cache, passes an administrator
 * check with a certificate CRC, and may format that disk. It then walks the unzipped DiskFile tree
 * and writes each file whose MD5 differs from the meter's copy. Replies are read from ret_buffer,
 * which is handed to the service on connect, so each read of it must follow the call that filled
 * it. The worker thread talks to the UI through runOnUiThread, volatile counters and a semaphore
 * that blocks it until a dialog is answered.
 */
package com.norronor.app.ui.serve.firmware.detail.meter_plassen

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.peugeotmotor.app.R
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.dialog.KnowDialog
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.util.FileUtils
import com.norronor.comunication.wifi.CommunicationService
import com.norronor.lcomponent.BaseFun
import com.norronor.ota.DeviceCertificate
import com.norronor.ota.FileOperation
import com.norronor.util.YMLogUtils
import java.io.File
import java.util.concurrent.Semaphore
import kotlin.experimental.and
import library.common.util.LogUtils

/**
 * 固件更新界面
 */
class MeterPlassenFirmwareUpdateActivity : BaseActivity<MeterPlassenFirmwareUpdateDelegate>() {

    /**
     * Packs five extras under fixed keys and starts the activity for a result; the keys must match
     * the lazy reads below, and RESULT_OK is set only when the success dialog is confirmed.
     */
    companion object {
        @JvmStatic
        fun start(
            context: Activity,
            requestCode: Int,
            equCode: String?,
            otaType: String?,
            latestVersion: String?,
            currentVersion: String?,
            versionPath: String
        ) {
            val starter = Intent(context, MeterPlassenFirmwareUpdateActivity::class.java)
            starter.putExtra("equCode", equCode)
            starter.putExtra("otaType", otaType)
            starter.putExtra("latestVersion", latestVersion)
            starter.putExtra("currentVersion", currentVersion)
            starter.putExtra("versionPath", versionPath)
            context.startActivityForResult(starter, requestCode)
        }
    }


    /**
     * Stays null until onServiceConnected runs. The update path dereferences it with !!, so it
     * needs the service to be bound first.
     */
    private var mComm_Service: CommunicationService? = null

    /**
     * Each value is read from the launching intent on first access; it is null if the extra was
     * not supplied.
     */
    private val equCode: String? by lazy { intent.getStringExtra("equCode") }
    private val latestVersion: String? by lazy { intent.getStringExtra("latestVersion") }
    private val versionPath: String? by lazy { intent.getStringExtra("versionPath") }

    /**
     * Bound to the main looper; onDestroy removes all of its pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    @Volatile//多线程
    private var otaFileTotalCount: Int = 0      // 需要写入的文件总数
    @Volatile
    private var otaFileUpdatedCount: Int = 0     // 累计已经写入的数量
    /**
     * Set on the UI thread by a dialog button and read by the worker after
     * user_prompt_sem.acquire(), so the release/acquire pair orders the write before the read.
     */
    private var user_prompt_result = false
    private val TAG = "MeterPlassenFirmwareUpdateActivity"
    /**
     * Starts with zero permits, so acquire() blocks until a dialog handler calls release().
     */
    private val user_prompt_sem = Semaphore(0)//信号量

    override fun getDelegateClass(): Class<MeterPlassenFirmwareUpdateDelegate>? {
        return MeterPlassenFirmwareUpdateDelegate::class.java
    }

    override fun onCreate() {
        super.onCreate()

        // 保持屏幕处于亮屏状态
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // 设置监听器
        setListeners()

        // 绑定通信服务
        bindCommunicationService()
    }

    /**
     * Unbinds and clears queued handler work before the base class tears the activity down.
     */
    override fun onDestroy() {
        unbindService(serviceConnection)
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
    /**
     * ret_buffer holds replies and is indexed directly, e.g. ret_buffer[0] and 16 MD5 bytes.
     * send_buf is reused as the payload of each command, and only the count passed to Trans_Ins is
     * sent.
     */
    val ret_buffer = ByteArray(10240)//返回值缓存数组
    val send_buf = ByteArray(255)//发送缓存数组
    /////////////////////////////////////////////////////////////////
    //
    //   结果文件写入到仪表文件中
    //
    /////////////////////////////////////////////////////////////////
    private fun updateDiskImageByPath(str_path: String): Boolean {
        // Writes every file under str_path, recursing into subfolders; returns false on the first
        // failure anywhere in the tree.
        var ret: Int // 通信函数的返回值
        var curByte: ByteArray?
        var FileBlockSize: Int
        var md5_local: String?
        var md5_dev: String
        var remaining: Int
        var s: String
        var curFileSize: Int
        // Maximum block per transfer, e.g. a 250000-byte file goes as 100000, 100000 and 50000
        // bytes.
        val otasizeonce = 100000
        val file_list: Array<File> = File(str_path).listFiles()
        loop@ for (f in file_list) {
            if (f.isDirectory) {
                LogUtils.i(TAG, "发现文件夹：" + f.path)
                if (updateDiskImageByPath(f.path) == false) return false
                continue@loop
            }
            // Counted before the extension check, so skipped non-bin files still raise the count
            // shown at the next progress refresh.
            otaFileUpdatedCount++
            val srcFileName: String = f.name
            // The disk id comes from the last folder name; dropping empty parts makes
            // ".../DiskFile/" yield "DiskFile", giving 0xFF, while a folder "B" gives 'B' = 0x42.
            val temp_path = str_path.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val path_name = temp_path[temp_path.size - 1]
            val disk_id: Byte = if (path_name == "DiskFile") {
                0xFF.toByte()
            } else {
                path_name[0].code.toByte() and 0xFF.toByte()
            }
            // Only files with no extension or with "bin" after the first dot are written; "A.bin"
            // gets id 'A' = 0x41, and "A.txt" is skipped.
            val ex_name = srcFileName.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val long_name = ex_name[0]
            if (ex_name.size < 2 || ex_name[1] == "bin") {
                val id: Byte = long_name[0].code.toByte() and 0xFF.toByte()
                var progressPercent = 0 // 当前文件写入进度百分比
                md5_dev = ""
                // 组合文件名称
                s = (if (disk_id == 0xFF.toByte()) "" else (disk_id.toInt() and 0xFF).toChar().toString() + "\\") + srcFileName
                YMLogUtils.writeLog(TAG, "处理文件：" + s)
                // @@ 第一步：比较仪表MD5 和 本地文件 MD5
                // 发送命令
                send_buf[0] = disk_id
                send_buf[1] = id
                mComm_Service!!.setTimeout(70, 1)
                ret = mComm_Service!!.Trans_Ins(0x0E, send_buf, 2)
                // With lastError 73, md5_dev stays empty, so the comparison below fails and the
                // file is written anyway.
                if (ret == -1) {
                    // 错误码为 73 时仍继续比较
                    if (mComm_Service!!.lastError != 73) return false
                }
                if (ret != -1) {
                    md5_dev = BaseFun.GetHexStringFromBytes(ret_buffer, 0, 16)
                }
                YMLogUtils.writeLog(TAG, "仪表返回的 MD5 Value: " + md5_dev)
                val fileContent = FileOperation.ReadFileToBytes(str_path + "/" + srcFileName)
                md5_local = BaseFun.GetMD5(fileContent)
                YMLogUtils.writeLog(TAG, "本地文件的 MD5 Value: " + md5_local)
                // This is an exact string comparison, so both MD5 helpers must produce the same
                // hex format. A match skips the file but still refreshes the overall progress.
                if (md5_local == md5_dev) {
                    YMLogUtils.writeLog(TAG, "MD5相等，无需升级跳过该文件")
                    // 累计已经写入的数量
                    updateFileProgress()
                    continue@loop
                }
                runOnUiThread {
                    viewDelegate.setFileProgress(srcFileName, 1)
                    viewDelegate.setFileProgressVisible()
                }
                // @@ 第二步：正式通过Communication传输文件，超时时最多重试 3 次
                var row = 3
                var progress = false
                while (row >= 1) {
                    row--
                    YMLogUtils.writeLog(TAG, "准备更新文件：$srcFileName")
                    // Command 0x4 with first byte 0 opens the file on the meter; the same command
                    // with first byte 1 closes it after the data.
                    send_buf[0] = 0x00
                    send_buf[1] = disk_id
                    send_buf[2] = id
                    if (mComm_Service!!.Trans_Ins(0x4, send_buf, 3) == -1) return false
                    // Reset on every attempt, so a retry resends the whole file rather than
                    // resuming.
                    remaining = fileContent.size // 剩余待写入的字节数
                    progress = false
                    while (remaining > 0) {
                        if (remaining <= otasizeonce) {
                            FileBlockSize = remaining
                        } else {
                            FileBlockSize = otasizeonce
                        }
                        curByte = ByteArray(FileBlockSize)
                        // The offset is size minus remaining, e.g. with 250000 bytes and 150000
                        // remaining the copy starts at 100000.
                        System.arraycopy(fileContent, fileContent.size - remaining, curByte, 0, FileBlockSize)
                        LogUtils.i(TAG, "本次将会更新数据量为：$FileBlockSize")
                        // 文件头内容
                        val curBytetemp = ByteArray(32) // 新增的内存块
                        curBytetemp[6] = 0
                        curBytetemp[7] = 1
                        curBytetemp[8] = 1
                        curBytetemp[9] = disk_id
                        curBytetemp[10] = id
                        mComm_Service!!.setTimeout(100, 1)
                        mComm_Service!!.setRetryMax(1, 1)
                        ret = mComm_Service!!.Trans_Ins_Ex(curByte, curBytetemp, true)
                        // lastError 0xFE aborts at once, 0xFF (timeout) marks the attempt for a
                        // restart, and any other error aborts.
                        if (ret == -1)
                        {
                            if (mComm_Service!!.lastError == 0xFE) return false
                        }
                        if (ret == -1) {
                            if (mComm_Service!!.lastError == 0xFF) {
                                LogUtils.i(TAG, "传输数据超时，当前文件将重新从头开始写入。")
                                progress = true
                            } else {
                                return false
                            }
                        }
                        // Leaves the block loop; the outer loop then retries if attempts remain.
                        if (progress) break
                        // 升级时进度条显示
                        LogUtils.i(TAG, "本次数据写入成功！")
                        remaining -= FileBlockSize
                        curFileSize = fileContent.size - remaining
                        // 计算出完成的进度百分比
                        progressPercent = curFileSize * 100 / fileContent.size

                        runOnUiThread {
                            viewDelegate.setFileProgress(srcFileName, progressPercent)
                        }
                        YMLogUtils.writeLog(TAG, "当前文件写入进度：$s\n$progressPercent%")
                    }
                    // 未超时则无需重新写入
                    if (!progress) break
                }
                // Reached only after three timed-out attempts, which fails the whole update.
                if (progress) return false
                // @@ 第三步：通知仪表当前文件写入结束
                // 发送命令
                updateFileProgress()
                send_buf[0] = 0x1
                send_buf[1] = disk_id
                send_buf[2] = id
                if (mComm_Service!!.Trans_Ins(0x4, send_buf, 3) == -1) return false
                YMLogUtils.writeLog(TAG, "当前文件已成功写入文件！")
            }
        }
        // Every entry in this folder and its subfolders was written or skipped.
        return true
    }
    /**
     * 绑定通信服务
     */
    private fun bindCommunicationService() {
        // BIND_AUTO_CREATE creates the service if it is not already running; the result arrives in
        // serviceConnection.
        this.bindService(viewDelegate.getCommunicationIntent(), serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        // The cast to LocalBinder requires an in-process binder. The activity hands over
        // ret_buffer and starts the service explicitly if it reports it is not running.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val localBinder =
                service as CommunicationService.LocalBinder
            mComm_Service = localBinder.service
            mComm_Service?.setRet_buffer(ret_buffer)
            if (mComm_Service?.serviceRunStatus == false) {
                startService(viewDelegate.getCommunicationIntent())
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mComm_Service = null
        }
    }

    /**
     * Non-blocking notice; it hides the progress view and can be called from any thread.
     */
    private fun msgbox(str: CharSequence){
        runOnUiThread(Runnable {
            viewDelegate.hideProgress()
            val builder: AlertDialog.Builder = AlertDialog.Builder(this)
            //设置对话框标题
            builder.setTitle("Prompt information")
            //设置内容
            builder.setMessage(str)
            //添加确定按钮点击事件
            builder.setPositiveButton("OK"){dialog, which ->
                dialog.dismiss()
            }
            //对话框的创建、显示
            builder.show()
        })
    }
    private var MsgBoxStyle_YesNo:Int = 1
    // 显示询问对话框并阻塞等待用户选择，true 表示 Yes，false 表示 No
    private fun msgbox(str: CharSequence, MsgBoxStyle:Int):Boolean{
        if (MsgBoxStyle == MsgBoxStyle_YesNo) {
            user_prompt_sem.drainPermits()
            runOnUiThread(Runnable {
                viewDelegate.hideProgress()
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                //设置对话框标题
                builder.setTitle("Prompt information")
                //设置内容
                builder.setMessage(str)
                //添加确定按钮点击事件
                builder.setPositiveButton("OK"){dialog, which ->
                    user_prompt_result = true
                    user_prompt_sem.release()
                }
                //添加取消按钮点击事件
                builder.setNegativeButton("Cancel"){dialog, which ->
                    user_prompt_result = false
                    user_prompt_sem.release()
                }
                // Dismissing by back or touching outside counts as No.
                builder.setOnCancelListener {
                    user_prompt_result = false
                    user_prompt_sem.release()
                }
                //对话框的创建、显示
                builder.show()
            })
            try {
                user_prompt_sem.acquire()
                return user_prompt_result
            } catch (e: InterruptedException) {
                e.printStackTrace()
                return false
            }
        }
        return false
    }
    /**
     * 设置监听器
     */
    private fun setListeners() {
        // The update button records the order type and asks for confirmation before anything is
        // sent to the meter.
        viewDelegate.setOnClickListener({ v: View? ->
            viewDelegate.curFirmwareOrderType =
                MeterPlassenFirmwareUpdateDelegate.FirmwareOrderType.FirmwareUpdate
            showConfirmDialog()
        }, R.id.btnUpdate)
    }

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

                    // Starts the worker thread, which runs alongside the UI changes made next.
                    syncDiskFiles() // 下载文件并且写进仪表
                    // 显示用于指定文件的写入进度
                    viewDelegate.setProgressVisible()
                    viewDelegate.setInstallVersion()
                    viewDelegate.setVersionTitle()
                    viewDelegate.setButtonEnable(false)
                }
            })
    }
    /**
     * Posted to the UI thread so the worker can call it; acknowledging closes the activity without
     * a result.
     */
    private fun showFailDialog(message: String) {

        runOnUiThread {
            KnowDialog.show(this)
                .setMessage(message)
                .setCheckListener {
                    finish()
                }
        }
    }

    /**
     * Confirming sets RESULT_OK and closes the activity; cancelling only dismisses the dialog.
     */
    private fun showSuccessDialog(message: String) {

        runOnUiThread {
            ConfirmDialog.show(this)
                .setMessage(message)
                .setCancelText(getString(com.norronor.amap.R.string.common_cancel))
                .setConfirmText(getString(R.string.common_confirm))
                .setListener(object : ConfirmDialog.DialogListener {
                    override fun onCancel(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()
                    }

                    override fun onConfirm(dialog: DialogFragment) {
                        dialog.dismissAllowingStateLoss()
                        setResult(RESULT_OK)
                        finish()
                    }
                })
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //    将磁盘中文件同步到对应的仪表中
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private fun syncDiskFiles() {
        viewDelegate.showProgress(getString(R.string.serve_firmware_new_version_download))
        Thread { // 下载与通信在后台线程中执行
            var str: String
            mComm_Service!!.setTimeout(10, 2)
            var flag: Int
            // Command 0xFD with no payload identifies the meter; a failed call or a first reply
            // byte other than 0xFC ends the update.
            flag = mComm_Service!!.Trans_Ins(0xFD, send_buf, 0)
            if ((flag == -1)) {
                showFailDialog(getString(R.string.serve_firmware_update_connect_retry))
                return@Thread
            } else if (ret_buffer[0] != (0xFC).toByte()) {
                showFailDialog(getString(R.string.serve_firmware_update_meter_recognition_error))
                return@Thread
            }
            // Looks up section 4 in the reply, passing the call's return value along with
            // ret_buffer; -1 means it was not found.
            val StartAddr: Int = BaseFun.GetStartAddr_FromVerData(4, ret_buffer, flag)
            if (StartAddr == -1) {
                showFailDialog(getString(R.string.serve_firmware_update_fail))
                return@Thread
            }
            //判断是否需要 格式化第二磁盘
            var need_Format_Sec_Disk = false
            // A 0xFF byte at that address triggers the format question; both prompts must be
            // answered Yes for the disk to be formatted.
            if (ret_buffer[StartAddr] == (0xFF).toByte()) {
                str = getString(R.string.serve_firmware_update_boot_need_formatting)
                need_Format_Sec_Disk = msgbox(str,MsgBoxStyle_YesNo)
                if (need_Format_Sec_Disk) {
                    str = getString(R.string.serve_firmware_update_boot_need_formatting_again)
                    need_Format_Sec_Disk = msgbox(str,MsgBoxStyle_YesNo)
                }
            }
            val DataSection_Offset: Int = BaseFun.GetStartAddr_FromVerData(1, ret_buffer, flag)
            val DataSection_Flag_Offset: Int = BaseFun.GetStartAddr_FromVerData(2, ret_buffer, flag)
            // Sections 1 and 2 are only checked for -1 here.
            if ((DataSection_Offset == -1 || DataSection_Flag_Offset == -1)) {
                showFailDialog(getString(R.string.serve_firmware_update_fail))
                return@Thread
            }
            YMLogUtils.writeLog(TAG, "正在下载固件! 固件地址:$versionPath")
            //下载压缩包文件
            var str_path = getExternalCacheDir()!!.path + "/"
            LogUtils.i(TAG, "文件下载缓存路径为：$str_path")
            // Returns false on a failed download, which ends the update before anything is
            // written.
            val md5 = FileOperation.downloadHttpFile(versionPath, "${str_path}DiskFile.zip")
            if (md5 == false) {
                showFailDialog(getString(R.string.serve_firmware_update_fail))
                return@Thread
            }
            // Clears the previous unzip so leftover files from an earlier package are not written;
            // the zip is deleted after extraction.
            FileOperation.deleteDirectory("${str_path}DiskFile")
            //下载完成后解压
            val file = File("${str_path}DiskFile.zip")
            FileOperation.upZipFile(file, str_path)
            file.delete()
            YMLogUtils.writeLog(TAG, "文件下载完成!")
            this@MeterPlassenFirmwareUpdateActivity.runOnUiThread { viewDelegate.hideProgress() }

            ///////////////////////////////////////////////////////////////
            //
            //        申请管理员权限
            //
            ///////////////////////////////////////////////////////////////
            val DC: DeviceCertificate = DeviceCertificate()
            YMLogUtils.writeLog(TAG, "开始管理员权限认证!")
            // Administrator check over command 0xFA: 0x20 returns the version byte for
            // DeviceCertificate, 0x21 returns 16 bytes to hash, and 0x22 sends the CRC back.
            send_buf[0] = 0x20
            if (mComm_Service!!.Trans_Ins(0xFA, send_buf, 1) == -1) { showFailDialog(getString(R.string.serve_firmware_update_fail)); return@Thread }
            if (DC.setCalcCRC_Version(ret_buffer[0]) == false) { showFailDialog(getString(R.string.serve_firmware_update_fail)); return@Thread }
            send_buf[0] = 0x21
            if (mComm_Service!!.Trans_Ins(0xFA, send_buf, 1) == -1) { showFailDialog(getString(R.string.serve_firmware_update_fail)); return@Thread }
            var CRC_Code: Int = DC.CalcCerCRC(ret_buffer, 0, 0x10) // CRC
            send_buf[0] = 0x22
            send_buf[1] = 1
            // CRC 按低字节在前写入 4 个字节
            for (i in 0..3) {
                send_buf[i + 2] = (CRC_Code and 0xFF).toByte()
                CRC_Code = CRC_Code ushr 8
            }
            if (mComm_Service!!.Trans_Ins(0xFA, send_buf, 6) == -1) { showFailDialog(getString(R.string.serve_firmware_update_fail)); return@Thread }
            YMLogUtils.writeLog(TAG, "管理员权限申请已成功!")
            //////////////////////////////////////////////////////////////////////////////////////////
            //
            //   格式化对应的磁盘空间
            //
            /////////////////////////////////////////////////////////////////////////////////////////
            if (need_Format_Sec_Disk) {
                // Format requires command 0x9 with three fixed bytes and then 0xFF with a 30-unit
                // timeout and one retry; the completion notice does not block.
                send_buf[0] = 0x55
                send_buf[1] = 0x66
                send_buf[2] = 0x77
                if (mComm_Service!!.Trans_Ins(0x9, send_buf, 3) == -1) { showFailDialog(getString(R.string.serve_firmware_update_fail)); return@Thread }
                mComm_Service!!.setRetryMax(1, 1)
                mComm_Service!!.setTimeout(30, 1)
                if (mComm_Service!!.Trans_Ins(0xFF, send_buf, 0) == -1) { showFailDialog(getString(R.string.serve_firmware_update_fail)); return@Thread }
                str = getString(R.string.serve_firmware_update_formatting_finish)
                msgbox(str)
            }
            YMLogUtils.writeLog(TAG, "正在验证文件")
            //遍历存储基地址下的DiskFile文件夹
            str_path = getExternalCacheDir()!!.path + "/"
            str = str_path + "DiskFile" + "/"

            // 此处计算一下总共写入的数量
            otaFileTotalCount = FileUtils.getFileCount(str, true, false)
            YMLogUtils.writeLog(TAG, "写入文件总个数$otaFileTotalCount")
            ////////////////////////////////////////////////////////////////
            //
            //      更新文件到仪表中
            ////////////////////////////////////////////////////////////////
            if (updateDiskImageByPath(str) == false) {
                showFailDialog(getString(R.string.serve_firmware_update_fail))
                return@Thread
            }

            // Retry and timeout are set back to short values once all files are written.
            mComm_Service!!.setRetryMax(1, 1)
            mComm_Service!!.setTimeout(1, 1)

            this@MeterPlassenFirmwareUpdateActivity.runOnUiThread { viewDelegate.setSuccessState() }
            showSuccessDialog(getString(R.string.serve_firmware_update_success_restart))
            YMLogUtils.writeLog(TAG, "磁盘文件同步已成功！")
        }.start()
    }

    // 按已处理的文件数刷新总进度

    private fun updateFileProgress(){
        runOnUiThread(Runnable {
            var v:String = (otaFileUpdatedCount.toDouble()/otaFileTotalCount.toDouble()*100).toString()
            // 进度条百分比值统计，进度条内部会保存百分率值
            viewDelegate.setProgress(v.toDouble().toInt())
        })
    }

}
