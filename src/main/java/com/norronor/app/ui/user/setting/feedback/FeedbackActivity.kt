/*
 * Collects user feedback: a type chosen from a server-loaded list, free text, and optional photos
 * and videos. On submit, images are first compressed with Luban into a cache folder. Compressed
 * images and the video files are then uploaded one by one through OSSHelper, and the returned URLs
 * are split by extension into the picture and video lists of a FeedbackRequest. photoFiles,
 * photoUrls and videoFiles hold one submission's state and are reset at each tap. The progress
 * dialog stays up until the feedback result, a compression error or an upload failure hides it.
 */
package com.norronor.app.ui.user.setting.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.peugeotmotor.app.R
import com.norronor.app.api.responses.FeedbackRequest
import com.norronor.app.api.responses.MediaFiles
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.AuthModel
import com.norronor.app.util.FileUtils
import com.norronor.app.util.OSSHelper
import java.io.File
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener
import library.common.framework.ui.widget.ToastHelper
import library.common.util.APKUtils

class FeedbackActivity : BaseActivity<FeedbackDelegate>() {


    /**
     * Video files from the latest submit, appended after the compressed images so they are
     * uploaded last.
     */
    private var videoFiles: List<File>? = null
    /**
     * Files waiting for upload, in upload order.
     */
    private val photoFiles = ArrayList<File>()
    /**
     * URLs already uploaded. Each one sits at the same index as its file in photoFiles, and its
     * size is the index of the next file to upload.
     */
    private val photoUrls = ArrayList<String>()


    private val authModel by lazy { ViewModelProviders.of(this, AuthModel::class.java) }

    override fun getDelegateClass() = FeedbackDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        observeLiveData()
        observeFeedbackListLiveData()
        setSaveListener()
        setEditListener()
        setListListeners()

        query()
    }

    private fun observeFeedbackListLiveData() {
        observe(authModel.feedbackListLiveData) { data ->
            if (data.isSuccess) {
                // Replaces the whole type list each time a successful response arrives.
                viewDelegate.feedbackTypeAdapter.dataSource = data.data
                viewDelegate.feedbackTypeAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun observeLiveData() {
        observe(authModel.feedbackLiveData) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                ToastHelper.showToast(this, getString(R.string.common_submit_success))
                finish()
            } else {
                ToastHelper.showToast(this, it.msg)
            }
        }
    }

    private fun query() {
        authModel.feedBackList()
    }

    private fun setSaveListener() {
        viewDelegate.setOnClickListener({
            val feedbackPhoto = viewDelegate.feedbackPhotoAdapter.feedbackPhoto
            // Both lists are cleared on every tap so a retry after a failed upload starts from the
            // first file.
            photoFiles.clear()
            photoUrls.clear()
            if (feedbackPhoto.isNotEmpty()) {
                // 分类
                val videos = feedbackPhoto.filter {
                    // Items are sorted by whether their type string contains "video" or "image".
                    // An item matching neither is not uploaded.
                    it.type.contains("video")
                }
                videoFiles = videos.map { File(it.path) }
                val images = feedbackPhoto.filter {
                    it.type.contains("image")
                }.map { it.path }


                if (images.isNotEmpty()) {
                    compressImages(images)
                } else {
                    // With no images there is nothing to compress, so the video files become the
                    // whole upload queue. For example, two videos give photoFiles of size 2, and
                    // both are uploaded before save.
                    photoFiles.addAll(videoFiles!!)
                    uploadPhotos()
                }
            } else {
                save()
            }
        }, com.norronor.amap.R.id.btnConfirm)
    }

    private fun setEditListener() {
        viewDelegate.viewBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewDelegate.setContentCount(s?.toString() ?: "")
                viewDelegate.setBtnConfirmEnable()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun setListListeners() {
        viewDelegate.viewBinding.rvType.addOnItemTouchListener(object :
            SimpleRecyclerClickListener() {
            override fun onItemClick(view: View, position: Int) {
                super.onItemClick(view, position)
                viewDelegate.feedbackTypeAdapter.setSelectPosition(position)
                viewDelegate.setBtnConfirmEnable()
            }
        })
        viewDelegate.viewBinding.rvPhoto.addOnItemTouchListener(object :
            SimpleRecyclerClickListener() {
            override fun onItemClick(view: View, position: Int) {
                super.onItemClick(view, position)
                APKUtils.hideSoftInputFromWindow(this@FeedbackActivity)
                // Only the item with an empty path, the add slot, opens the picker; tapping an
                // existing attachment does nothing here. The adapter's current list is passed to
                // startCamera.
                if (TextUtils.isEmpty(viewDelegate.feedbackPhotoAdapter.getItem(position).path)) {
                    viewDelegate.startCamera(
                        CHOOSE_IMAGE_REQUEST_CODE,
                        viewDelegate.feedbackPhotoAdapter.dataSource as ArrayList<Photo>
                    )
                }
            }
        })
    }

    private fun compressImages(imageFiles: List<String>) {
        // compressed counts every success callback. photoFiles grows only when the output file
        // exists, so the two can differ.
        var compressed = 0
        top.zibin.luban.Luban.with(this)
                .apply {
                    load(imageFiles)
                    // Images below the ignoreBy threshold are not compressed; compressed images go
                    // to the "album" disk-cache folder.
                    ignoreBy(1000)
                    setTargetDir(FileUtils.getDiskCacheDir(this@FeedbackActivity, "album").path)
                    setCompressListener(object : top.zibin.luban.OnCompressListener {
                        override fun onError(error: Throwable?) {
                            // This callback does not increment compressed. If it fires instead of
                            // a file's onSuccess, neither branch in onSuccess can be reached
                            // afterwards.
                            viewDelegate.hideProgress()
                            viewDelegate.showToast(error?.message)
                        }

                        override fun onStart() {
                            viewDelegate.showProgress(getString(R.string.common_upload_ing))
                        }

                        override fun onSuccess(file: File?) {
                            compressed++
                            if (FileUtils.fileExists(file?.path)) {
                                photoFiles.add(file!!)
                            }

                            // Upload starts only when every image produced an existing file.
                            // Example: with 3 images where one output is missing, photoFiles ends
                            // at 2 while compressed reaches 3, so the error toast shows instead.
                            if (photoFiles.size == imageFiles.size) {
                                if (!videoFiles.isNullOrEmpty()) {
                                    photoFiles.addAll(videoFiles!!)
                                }
                                uploadPhotos()
                            } else if (compressed == imageFiles.size) {
                                viewDelegate.hideProgress()
                                viewDelegate.showToast(getString(R.string.user_person_compress_image_error))
                            }
                        }
                    })
                }
                .launch()
    }

    /**
     * Uploads one file per call and calls itself again on the UI thread until the counts match,
     * then submits. Example: with 2 files it uploads index 0, then index 1, then calls save.
     */
    private fun uploadPhotos() {
        if (photoFiles.size == photoUrls.size) {
            save()
        } else {
            val curPath = photoFiles[photoUrls.size].path
            OSSHelper.uploadAsync(curPath, object : OSSHelper.UploadListener {
                override fun onSuccess(urls: Map<String, String>) {
                    runOnUiThread {
                        // The URL is looked up by the local path that was uploaded. A missing key
                        // would be added as the text "null" by the string template.
                        photoUrls.add("${urls[curPath]}")
                        uploadPhotos()
                    }
                }

                override fun onFailure() {
                    runOnUiThread {
                        // On failure both lists are emptied, so a new submit starts the whole
                        // upload over.
                        photoUrls.clear()
                        photoFiles.clear()
                        viewDelegate.hideProgress()
                        viewDelegate.showToast(getString(R.string.common_upload_error))
                    }
                }

                override fun onProgress(progress: Double) {
                }
            })
        }
    }

    /**
     * The type code comes from the adapter's selected position, and a null code is sent as an
     * empty string. Device fields come from Build, and the app version is a fixed string.
     */
    private fun save() {
        val mediaFiles = classifyMedia()
        val request = FeedbackRequest(
            typeCode = viewDelegate.feedbackTypeAdapter.getItem(viewDelegate.feedbackTypeAdapter.selectPosition).code
                ?: "",
            content = viewDelegate.getContentText(),
            osType = "android",
            phoneModel = Build.BRAND + "-" + Build.MODEL,
            osVersion = Build.VERSION.RELEASE,
            appVersion = "1.0.9",
            picList = mediaFiles.images,
            videoList = mediaFiles.videos,
        )
        viewDelegate.showProgress(getString(R.string.common_upload_ing))
        authModel.feedBack(request)
    }

    /**
     * A URL ending in ".mp4", in any case, is counted as video, and every other URL as image. So
     * "a.MP4" goes to videos and "b.mov" goes to images.
     */
    private fun classifyMedia(): MediaFiles {
        val videoUrls = ArrayList<String>()
        val imageUrls = ArrayList<String>()
        photoUrls.forEach { url ->
            if (url.endsWith(".mp4", ignoreCase = true)) {
                videoUrls.add(url)
            } else {
                imageUrls.add(url)
            }
        }
        return MediaFiles(imageUrls, videoUrls)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picker results are used only for RESULT_OK with this screen's request code. The chosen
        // photos are read from the "keyOfEasyPhotosResult" list extra.
        if (resultCode == Activity.RESULT_OK && requestCode == CHOOSE_IMAGE_REQUEST_CODE && data != null) {
            val photos = data.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
            if (photos != null) {
                viewDelegate.addPhoto(photos)
            }
        }
    }

    companion object {
        /**
         * The request code used by startCamera and checked again in onActivityResult.
         */
        private const val CHOOSE_IMAGE_REQUEST_CODE = 0x01

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, FeedbackActivity::class.java)
            context.startActivity(intent)
        }
    }
}
