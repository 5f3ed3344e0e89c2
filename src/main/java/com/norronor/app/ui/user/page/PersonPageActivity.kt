/*
 * Drives a user's profile page for the userId carried in the intent. The first resume loads the
 * home-page info with a progress indicator, while later resumes and pull-to-refresh reload it
 * silently, and observers registered in onCreate feed each result into the delegate's views.
 * Follow, block and report go through separate models, and each success reloads the page info.
 * Changing the top background is a chain: a picked photo is cropped, compressed, uploaded through
 * commonModel, and the returned URL is displayed and saved with updatePersonInfo, with the
 * progress indicator held across those steps until a failure or the final update result hides it.
 */
package com.norronor.app.ui.user.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.DialogFragment
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.peugeotmotor.app.R
import com.norronor.app.api.requests.PersonInfoRequest
import com.norronor.app.api.responses.PersonalHomePageInfo
import com.norronor.app.base.api.responses.Attach
import com.norronor.app.base.dialog.CommShareDialog
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.base.model.CommonModel
import com.norronor.app.base.model.bean.ShareWXMiniBean
import com.norronor.app.base.service.WXService
import com.norronor.app.base.util.BitmapUtil
import com.norronor.app.base.util.ImageUtils
import com.norronor.app.model.AuthModel
import com.norronor.app.model.PersonCenterModel
import com.norronor.app.model.TravelModel
import com.norronor.app.model.enums.ReportFromEnum
import com.norronor.app.model.observable.PersonInfoLiveData
import com.norronor.app.model.observable.ReportLiveData
import com.norronor.app.ui.message.chat.MessageChatActivity
import com.norronor.app.ui.report.NoteReportActivity
import com.norronor.app.ui.user.info.PersonInfoActivity
import com.norronor.app.ui.user.page.dialog.HomePageMoreDialog
import com.norronor.app.util.FileUtils
import com.norronor.app.util.PersonBackgroundCropImageContract
import java.io.File
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.widget.ToastHelper
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class PersonPageActivity : BaseActivity<PersonPageDelegate>() {

    companion object {
        const val REQUEST_CODE_TOP_HEADER_BACKGROUND = 1

        @JvmStatic
        fun start(context: Context, userId: String? = null) {
            val intent = Intent(context, PersonPageActivity::class.java)
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }
    }

    /**
     * Lazy because the intent is only readable once the activity exists; every later use sees the
     * same value.
     */
    private val userId: String? by lazy { intent.getStringExtra("userId") }
    /**
     * Each model is resolved lazily on first use through ViewModelProviders, scoped to this
     * activity.
     */
    private val authModel: AuthModel by lazy { ViewModelProviders.of(this, AuthModel::class.java) }
    private val personCenterModel: PersonCenterModel by lazy { ViewModelProviders.of(this, PersonCenterModel::class.java) }
    private val travelModel: TravelModel by lazy { ViewModelProviders.of(this, TravelModel::class.java) }
    private val commonModel: CommonModel by lazy { ViewModelProviders.of(this, CommonModel::class.java) }

    /**
     * Stays false until the first onResume, which separates the first load (with progress) from
     * later silent refreshes.
     */
    private var isFirstVisible = false
    /**
     * Cached from the last successful home-info result and shown in the block confirmation, which
     * falls back to "TA" while it is null.
     */
    private var userName: String? = null

    /**
     * Registered as a field so it exists before the activity starts, which AndroidX requires. A
     * null uri means no crop came back, so the progress is hidden. Otherwise the uri's path is
     * read as a local file and compressed.
     */
    private val launchCropImage: ActivityResultLauncher<Uri> = registerForActivityResult(PersonBackgroundCropImageContract()) { uri: Uri? ->
        if (uri == null) {
            viewDelegate.hideProgress()
        } else {
            viewDelegate.showProgress(getString(R.string.user_person_upload_bg_imaging))
            compressImage(File(uri.path!!))
        }
    }

    private fun compressImage(file: File) {
        // Luban writes the output into the "album" disk cache directory. Files below the ignoreBy
        // threshold of 300 (Luban measures it in KB) pass through without compression.
        Luban.with(this)
            .load(file.absolutePath)
            .ignoreBy(300)
            .setTargetDir(FileUtils.getDiskCacheDir(this, "album").path)
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                // On success the progress is left visible because the upload continues. The upload
                // or update observers hide it later.
                override fun onSuccess(file: File?) {
                    if (file != null && FileUtils.fileExists(file.path)) {
                        commonModel.upload(file)
                    } else {
                        viewDelegate.hideProgress()
                        viewDelegate.showToast(getString(R.string.user_person_compress_image_error))
                    }
                }

                override fun onError(e: Throwable?) {
                    viewDelegate.hideProgress()
                    viewDelegate.showToast(e?.message)
                }
            }).launch()
    }

    /**
     * Pull-to-refresh reuses the silent reload, and the home-info observer stops the refresh
     * animation.
     */
    private fun setSmartRefreshListener() {
        viewDelegate.viewBinding.refreshLayout.setOnRefreshListener {
            refreshPageInfo()
        }
    }

    private fun confirmApplyBlackDialog() {
        // Confirming dismisses the dialog, shows progress and sends the block request. The
        // uploadApplyBlackLiveData observer hides progress and reloads the page on success.
        ConfirmDialog.show(this)
            .setMessage(getString(R.string.user_person_page_black_auth_desc, userName ?: "TA"))
            .setCancelText(getString(com.norronor.amap.R.string.common_cancel))
            .setConfirmText(getString(R.string.common_confirm))
            .setListener(object : ConfirmDialog.DialogListener {
                override fun onCancel(dialog: DialogFragment) {
                    dialog.dismissAllowingStateLoss()
                }

                override fun onConfirm(dialog: DialogFragment) {
                    dialog.dismissAllowingStateLoss()
                    viewDelegate.showProgress(null)
                    travelModel.uploadApplyBlack(userId ?: "")
                }
            })
    }

    private fun followSwitch() {
        userId?.run { personCenterModel.followSwitch(this) }
    }

    /**
     * Shows a blocking progress before the request; the home-info observer hides it.
     */
    private fun queryPersonHomeInfo() {
        viewDelegate.showProgress(null)
        authModel.personCenterHomePageInfo(userId)
    }

    /**
     * Same request without the progress dialog, relying on the refresh layout's own indicator.
     */
    private fun refreshPageInfo() {
        authModel.personCenterHomePageInfo(userId)
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({
            finish()
        }, com.norronor.amap.R.id.v_left)

        viewDelegate.setOnClickListener({
            showMoreDialog()
        }, R.id.ivMore)

        viewDelegate.setOnClickListener({
            showShareDialog()
        }, R.id.ivShare)

        viewDelegate.setOnClickListener({
            PersonInfoActivity.start(this)
        }, R.id.tvEditInfo)

        viewDelegate.setOnClickListener({
            MessageChatActivity.startByCustomerId(this, userId ?: "")
        }, R.id.tvChat)

        // Both follow buttons share one action, and followSwitchLiveData updates their state.
        viewDelegate.setOnClickListener({
            followSwitch()
        }, R.id.tvAttentionTop, R.id.tvAttention)

        viewDelegate.setOnClickListener({
            // 顶部背景图点击不做处理
        }, R.id.ivTopBackground)

    }

    private fun shareWxMini() {
        // The delegate's share bitmap is drawn onto a white background, wrapped with the
        // delegate's share user id and title, and sent. It is recycled as soon as share returns,
        // so nothing may keep using it after that call.
        val homePageBitmap: Bitmap = BitmapUtil.drawableBitmapOnWhiteBg(this, viewDelegate.shareBitmap)
        val shareWxMini = ShareWXMiniBean(3, homePageBitmap, viewDelegate.shareUserId, viewDelegate.shareTitle)
        WXService.share(this, shareWxMini)
        homePageBitmap.recycle()
    }

    private fun showMoreDialog() {
        HomePageMoreDialog.show(this)
            .setDialogListener(object : HomePageMoreDialog.CallBackListener {
                override fun onRecommend() {
                    shareWxMini()
                }

                override fun onApplyBlack() {
                    confirmApplyBlackDialog()
                }

                override fun onReport() {
                    NoteReportActivity.start(this@PersonPageActivity, userId ?: "", ReportFromEnum.Personal)
                }
            })
    }

    private fun showShareDialog() {
        CommShareDialog.show(this).setClickListener {
            shareWxMini()
        }
    }

    /**
     * Public entry that forwards a tab's total count to the delegate.
     */
    fun setTabTopTotalCount(type: PersonPageDelegate.TabTypeItem, count: Int) {
        viewDelegate.setTabTopTotalCount(type, count)
    }

    override fun getDelegateClass(): Class<PersonPageDelegate> = PersonPageDelegate::class.java

    /**
     * Any request code is handled when the result is RESULT_OK. Only the first photo from the
     * "keyOfEasyPhotosResult" list is cropped; a missing or empty list does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val resultPhotos = data?.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
            resultPhotos?.run {
                if (isNotEmpty()) {
                    val uri = resultPhotos[0].uri
                    launchCropImage.launch(uri)
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        setListeners()
        setSmartRefreshListener()
        // Any emission of this shared observable reloads the page with progress, as ReportLiveData
        // does below.
        observe(PersonInfoLiveData) {
            queryPersonHomeInfo()
        }

        // Ends the background-change chain by hiding the progress, with a toast only on failure.
        observe(personCenterModel.updatePersonInfoLiveData) { result ->
            viewDelegate.hideProgress()
            if (!result.isSuccess)
                ToastHelper.showToast(this@PersonPageActivity, result.msg)
        }

        observe(authModel.personHomeInfoLiveData) { result ->
            viewDelegate.hideProgress()
            // The refresh animation is stopped on both outcomes, so a failed pull does not keep
            // spinning.
            viewDelegate.viewBinding.refreshLayout.finishRefresh()
            if (result.isSuccess) {
                // userName is set only when the data is a PersonalHomePageInfo. Anything else sets
                // it to null, and the block message then falls back.
                userName = (result.data as? PersonalHomePageInfo)?.nickName
                viewDelegate.setPersonHomeInfo(result.data)
            } else {
                viewDelegate.showToast(result.msg)
            }
        }

        // On success the button state is set at once from result.data while a silent reload brings
        // the rest of the page in line.
        observe(personCenterModel.followSwitchLiveData) { result ->
            if (result.isSuccess) {
                authModel.personCenterHomePageInfo(userId)// 同步主页信息
                viewDelegate.setAttentionState(result.data)
            } else {
                viewDelegate.showToast(result.msg)
            }
        }

        observe(ReportLiveData) {
            queryPersonHomeInfo()
        }

        observe(travelModel.uploadApplyBlackLiveData) { result ->
            viewDelegate.hideProgress()
            if (result.isSuccess) {
                queryPersonHomeInfo()
            } else {
                viewDelegate.showToast(result.msg)
            }
        }

        // A successful upload keeps the progress visible, because updatePersonInfo shows it again
        // and its observer hides it. A failure hides it here.
        observe(commonModel.uploadLiveData) { result ->
            if (result.isSuccess) {
                // 获得图片信息后。更新当前用户顶部背景图
                val attach = result.data as? Attach
                attach?.url?.let {
                    ImageUtils.display(this, it, viewDelegate.viewBinding.ivTopBackground)
                    updatePersonInfo(it)
                }
            } else {
                viewDelegate.hideProgress()
                viewDelegate.showToast(result.msg)
            }
        }
    }

    /**
     * onResume also runs on first display, so the initial load happens here. Later resumes, such
     * as returning from PersonInfoActivity, reload silently.
     */
    override fun onResume() {
        super.onResume()
        if (!isFirstVisible) {
            isFirstVisible = true
            queryPersonHomeInfo()
        } else {
            refreshPageInfo()
        }
    }

    private fun updatePersonInfo(topBackgroundUrl: String) {
        // Only the ninth argument, the background URL, is filled; the other eight are passed as
        // null.
        val request = PersonInfoRequest(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            topBackgroundUrl
        )
        viewDelegate.showProgress(null)
        personCenterModel.updatePersonInfo(request)
    }
}
