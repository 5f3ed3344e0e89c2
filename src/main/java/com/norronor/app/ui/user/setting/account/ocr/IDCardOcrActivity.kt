/*
 * Runs real-name certification from two ID card photos. A photo picked for the face or back side
 * is shown at once, compressed with Luban, then uploaded and sent to OCR. The request code carried
 * through each step tells which side it is for. The security view model's live data return the
 * uploaded URL and the OCR fields to the delegate, which keeps them and updates the save button.
 * Saving builds one request from both URLs and both sides' fields, and success closes the screen.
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
import com.norronor.app.api.requests.IDCardRequest
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.SecurityModel
import com.norronor.app.util.FileUtils
import java.io.File
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.widget.ToastHelper
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Real-name certification by ID card: each side is picked from the album, compressed, uploaded
 * and read by OCR; once both sides are read the certification can be saved. Started with state
 * true, the saved certification is shown first.
 */
class IDCardOcrActivity : BaseActivity<IDCardOcrDelegate>() {

    /**
     * Obtained for this activity, so every observer and request below goes through one instance.
     */
    private val securityModel by lazy { ViewModelProviders.of(this, SecurityModel::class.java) }

    /**
     * Read lazily from the start intent. true means a saved certification is queried and shown.
     */
    private val state: Boolean by lazy { intent.getBooleanExtra("state", false) }

    override fun getDelegateClass(): Class<IDCardOcrDelegate> = IDCardOcrDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        observeUploadLiveData()
        observeOcrLiveData()
        observeLiveData()
        setListeners()
        if (state) {
            // The result reaches the delegate through idCardInfoLiveData.
            securityModel.queryIdCardInfo()
        }
    }

    private fun observeLiveData() {
        observe(securityModel.idCardInfoLiveData) {
            if (it.isSuccess) {
                viewDelegate.setIdCardInfo(it.data)
                // A failed query is ignored, leaving the form as it was.
                viewDelegate.setButtonState()
            }
        }
        observe(securityModel.realAuthLiveData) {
            // Closes the progress that btnSave showed, whether the save succeeded or not.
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
        observe(securityModel.ocrIdCardFaceLiveData) {
            // A side counts as read only with both success and data. The flag then feeds
            // setButtonState.
            viewDelegate.idCardFaceOcrState = it.isSuccess && it.data != null
            // On failure the flag becomes false, but the fields read earlier for this side stay in
            // idCardFace.
            if (viewDelegate.idCardFaceOcrState) viewDelegate.idCardFace = it.data else viewDelegate.showToast(it.msg)
            viewDelegate.setButtonState()
        }
        observe(securityModel.ocrIdCardBackLiveData) {
            viewDelegate.idCardBackOcrState = it.isSuccess && it.data != null
            if (viewDelegate.idCardBackOcrState) viewDelegate.idCardBack = it.data else viewDelegate.showToast(it.msg)
            viewDelegate.setButtonState()
        }
    }

    private fun observeUploadLiveData() {
        observe(securityModel.uploadIdCardFaceLiveData) {
            // Closes the progress shown when the photo was picked. The OCR observers never hide
            // it.
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                // The uploaded URL, which may be null, is stored for the face side. It is what
                // btnSave sends, and it decides whether tapping the image picks a photo or
                // previews one.
                viewDelegate.setPhotoUrlByRequestCode(viewDelegate.IDCARD_FACE_REQUEST_CODE, it.data?.url)
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
        observe(securityModel.uploadIdCardBackLiveData) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                viewDelegate.setPhotoUrlByRequestCode(viewDelegate.IDCARD_BACK_REQUEST_CODE, it.data?.url)
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // The picker returns its photos under this key, and only the first one is used.
            val photos = data?.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
            if (!photos.isNullOrEmpty()) {
                viewDelegate.showProgress(getString(R.string.common_image_ocr_ing))
                // The picked image is shown right away, before compression, upload and OCR finish.
                viewDelegate.setPhotoUriByRequestCode(requestCode, photos[0].uri)
                compressImage(File(photos[0].path), requestCode)
            }
        }
    }

    /** Uploads the compressed copy and reads it by OCR into the side of the request code. */
    private fun compressImage(file: File, requestCode: Int) {
        Luban.with(this).apply {
            load(file.absolutePath)
            // Luban leaves images under 300 KB uncompressed.
            ignoreBy(300)
            // Compressed copies go to an "album" folder in the app's disk cache.
            setTargetDir(FileUtils.getDiskCacheDir(this@IDCardOcrActivity, "album").path)
            setCompressListener(object : OnCompressListener {
                override fun onStart() {}

                override fun onSuccess(file: File?) {
                    if (file != null && FileUtils.fileExists(file.path)) {
                        // Upload and OCR both start from the same compressed file. requestCode
                        // routes each result to the face or back live data.
                        securityModel.upload(file.toUri(), requestCode)
                        securityModel.ocrByUri(file.toUri(), requestCode)
                    } else {
                        // With no output file no upload result will come, so the progress shown on
                        // pick is closed here.
                        viewDelegate.hideProgress()
                        viewDelegate.showToast(getString(R.string.user_person_compress_image_error))
                    }
                }

                override fun onError(e: Throwable?) {
                    // Closes the progress here for the same reason, since no upload follows a
                    // failed compression.
                    viewDelegate.hideProgress()
                    viewDelegate.showToast(e?.message)
                }
            })
        }.launch()
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({ view: View ->
            when (view.id) {
                R.id.tvFaceEdit -> viewDelegate.startCamera(viewDelegate.IDCARD_FACE_REQUEST_CODE)
                R.id.tvBackEdit -> viewDelegate.startCamera(viewDelegate.IDCARD_BACK_REQUEST_CODE)
                // With no uploaded URL yet the image opens the picker; once one exists, it
                // previews the photo.
                R.id.ivIdCardFace -> if (TextUtils.isEmpty(viewDelegate.idCardFaceUrl)) {
                    viewDelegate.startCamera(viewDelegate.IDCARD_FACE_REQUEST_CODE)
                } else {
                    viewDelegate.previewPhoto(viewDelegate.IDCARD_FACE_REQUEST_CODE)
                }
                R.id.ivIdCardBack -> if (TextUtils.isEmpty(viewDelegate.idCardBackUrl)) {
                    viewDelegate.startCamera(viewDelegate.IDCARD_BACK_REQUEST_CODE)
                } else {
                    viewDelegate.previewPhoto(viewDelegate.IDCARD_BACK_REQUEST_CODE)
                }
                R.id.btnSave -> {
                    viewDelegate.showProgress(null)
                    // A side whose OCR has not succeeded leaves its fields null, and they are sent
                    // as null.
                    val face = viewDelegate.idCardFace
                    val back = viewDelegate.idCardBack
                    securityModel.saveIdCard(IDCardRequest(viewDelegate.idCardFaceUrl, viewDelegate.idCardBackUrl, face?.name, face?.sex,
                        face?.ethnicity, face?.birthDate, face?.idNumber, face?.address, back?.issueAuthority, back?.validPeriod))
                }
            }
        }, R.id.ivIdCardFace, R.id.ivIdCardBack, R.id.tvFaceEdit, R.id.tvBackEdit, R.id.btnSave)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, state: Boolean) {
            // state decides whether the saved certification is queried on open.
            context.startActivity(Intent(context, IDCardOcrActivity::class.java).putExtra("state", state))
        }
    }
}
