/*
 * Runs the driver licence authentication screen: the user picks or shoots a photo of the licence
 * front or back, the image is compressed, then uploaded and sent for OCR through SecurityModel,
 * and the results fill the delegate's fields. save() later builds the request from those fields.
 * The request code chosen when the album opens travels through onActivityResult, compressImage and
 * both model calls, so each result lands on the right side. The delegate holds the shared state
 * (URLs, recognized front data, OCR flag) that the observers write and save() reads.
 */
package com.norronor.app.ui.user.setting.account.ocr

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.core.net.toUri

import com.huantansheng.easyphotos.models.album.entity.Photo
import com.peugeotmotor.app.R
import com.norronor.app.api.requests.DriverRequest
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.SecurityModel
import com.norronor.app.util.FileUtils


import java.io.File

import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.widget.ToastHelper
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class DriverOcrActivity : BaseActivity<DriverOcrDelegate>() {

    /**
     * Lazy, so the model is first obtained when onCreate registers the observers.
     */
    private val securityModel: SecurityModel by lazy {
        ViewModelProviders.of(this, SecurityModel::class.java)
    }

    /**
     * Read from the extra that start() puts; true makes onCreate load saved driver data through
     * query().
     */
    private val state by lazy {
        intent.getBooleanExtra("state",false)
    }

    /**
     * Compresses the picked image with Luban, then starts both upload and OCR for the compressed
     * file under the same request code. Images at or below Luban's ignoreBy threshold of 300 KB
     * are not compressed, and output goes into the album disk cache directory.
     */
    private fun compressImage(file: File, requestCode: Int) {
        Luban.with(this).apply {
            load(file.absolutePath)
            ignoreBy(300)
            setTargetDir(FileUtils.getDiskCacheDir(this@DriverOcrActivity, "album").path)
            setCompressListener(object : OnCompressListener {
                override fun onStart() {

                }

                // On success the progress from onActivityResult stays up until an upload observer
                // hides it. A null file, or a path that no longer exists, ends the progress with a
                // compress error toast instead.
                override fun onSuccess(file: File?) {
                    if (file != null) {
                        val path = file.path
                        if (FileUtils.fileExists(path)) {
                            securityModel.upload(file.toUri(), requestCode)
                            securityModel.ocrByUri(file.toUri(), requestCode)
                            return
                        }
                    }
                    viewDelegate.hideProgress()
                    viewDelegate.showToast(getString(R.string.user_person_compress_image_error))
                }

                override fun onError(e1: Throwable?) {
                    viewDelegate.hideProgress()
                    viewDelegate.showToast(e1?.message)
                }
            })
        }.launch()
    }

    override fun getDelegateClass(): Class<DriverOcrDelegate> {
        return DriverOcrDelegate::class.java
    }

    override fun onCreate() {
        // Observers go on first so that query() and later user actions always have a handler for
        // their results.
        super.onCreate()
        observeUploadLiveData()
        observeOcrLiveData()
        observeLiveData()
        setListeners()
        if(state) {
            query()
        }
    }

    private fun observeLiveData() {
        // Fills the form from stored driver info; a failed query is ignored without a message.
        observe(securityModel.driverInfoLiveData) {
            if (it.isSuccess) {
                viewDelegate.setDriverInfo(it.data)
            }
        }
        // Result of saveDriver: success shows a toast and closes the screen, failure shows the
        // server message, and the save progress is hidden either way.
        observe(securityModel.driverLiveData) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                ToastHelper.showToast(this, getString(R.string.common_authen_success))
                finish()
            } else {
                ToastHelper.showToast(this, it.msg)
            }
        }
    }

    private fun observeOcrLiveData() {
        // Only the front side is recognized into fields: success stores the parsed DriverFront and
        // enables the save button.
        observe(securityModel.ocrDriverFrontLiveData) {
            if (it.isSuccess) {
                viewDelegate.driverFaceOcrState = true
                viewDelegate.setButtonState()
                viewDelegate.driverFront = it.data
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    private fun observeUploadLiveData() {
        // Each upload result stores the returned URL for its side; a null URL resets that side to
        // its placeholder through setPhotoUrlByRequestCode.
        observe(securityModel.uploadDriverFrontLiveData) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                viewDelegate.setPhotoUrlByRequestCode(viewDelegate.DRIVER_FRONT_REQUEST_CODE, it.data?.url)
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
        observe(securityModel.uploadDriverBackLiveData) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                viewDelegate.setPhotoUrlByRequestCode(viewDelegate.DRIVER_BACK_REQUEST_CODE, it.data?.url)
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    /**
     * Only the first selected photo is used. Its uri is shown at once as a preview, while its file
     * path is compressed and processed under the request code the album was started with.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val resultData = data?.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
            if (!resultData.isNullOrEmpty()) {
                val uri = resultData[0].uri
                viewDelegate.showProgress(getString(R.string.common_image_ocr_ing))
                viewDelegate.setPhotoUriByRequestCode(requestCode, uri)
                val file = File(resultData[0].path)
                compressImage(file, requestCode)
            }
        }
    }

    private fun query() {
        securityModel.queryDriverInfo()
    }

    /**
     * Builds the save request from the uploaded URLs and the recognized front data. With no OCR
     * result and no stored info, every DriverFront field is null.
     */
    private fun save() {
        val driverFront = this.viewDelegate.driverFront
        // The valid period reads "<start>至<end>"; the end date follows the separator
        val listTime = driverFront?.validPeriod?.split("至")
        // The last argument is the end date. For "2015-01-01至2025-01-01" the split gives two
        // parts, so index 1, "2025-01-01", is sent. With no separator or no data it is an empty
        // string.
        val request = DriverRequest(
            this.viewDelegate.driverFrontUrl,
            this.viewDelegate.driverOtherUrl,
            driverFront?.licenseNumber,
            driverFront?.nationality,
            driverFront?.address,
            driverFront?.birthDate,
            driverFront?.issueAuthority,
            driverFront?.initialIssueDate,
            driverFront?.approvedType,
            driverFront?.validFromDate,
            if (listTime?.size ?: 0 > 1) listTime!![1] else ""
        )
        // Hidden again by the driverLiveData observer.
        viewDelegate.showProgress(null)
        securityModel.saveDriver(request)
    }

    /**
     * The edit links always reopen the album. Tapping an image opens the album when that side has
     * no uploaded URL yet, and otherwise previews it.
     */
    private fun setListeners() {
        this.viewDelegate.setOnClickListener({ view: View ->
            when (view.id) {
                R.id.tvBackEdit -> this.viewDelegate.startCamera(viewDelegate.DRIVER_BACK_REQUEST_CODE)
                R.id.tvFaceEdit -> this.viewDelegate.startCamera(viewDelegate.DRIVER_FRONT_REQUEST_CODE)
                R.id.ivDriverBack -> if (TextUtils.isEmpty(this.viewDelegate.driverOtherUrl)) {
                    this.viewDelegate.startCamera(viewDelegate.DRIVER_BACK_REQUEST_CODE)
                } else {
                    this.viewDelegate.previewPhoto(viewDelegate.DRIVER_BACK_REQUEST_CODE)
                }
                R.id.ivDriverFace -> if (TextUtils.isEmpty(this.viewDelegate.driverFrontUrl)) {
                    this.viewDelegate.startCamera(viewDelegate.DRIVER_FRONT_REQUEST_CODE)
                } else {
                    this.viewDelegate.previewPhoto(viewDelegate.DRIVER_FRONT_REQUEST_CODE)
                }
                R.id.btnSave -> save()
            }
        }, R.id.ivDriverFace, R.id.ivDriverBack, R.id.tvFaceEdit, R.id.tvBackEdit, R.id.btnSave)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, state: Boolean) {
            context.startActivity(Intent(context,DriverOcrActivity::class.java).apply {
                putExtra("state",state)
            })
        }
    }

}
