/*
 * Builds the feedback screen around a lazily bound FeedbackActivityBinding, with a horizontal list
 * of feedback types and a three-column photo grid. Each adapter is attached to its RecyclerView
 * the first time it is read. A Photo with an empty path acts as the add-photo slot: addPhoto
 * appends one below five items, and the grid's check listener appends one whenever none remains.
 * startCamera configures and opens the photo picker, and setContentCount and setBtnConfirmEnable
 * drive the submit button. Every lazy property reaches viewBinding, so none of them can be used
 * before the content layout is inflated.
 */
package com.norronor.app.ui.user.setting.feedback

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.setting.Setting
import com.peugeotmotor.app.BuildConfig
import com.peugeotmotor.app.R
import com.selneren.app.databinding.FeedbackActivityBinding
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.glide.GlideEngine

/**
 * 意见反馈界面
 * @property viewBinding FeedbackActivityBinding
 * @property feedbackTypeAdapter FeedbackTypeAdapter
 * @property feedbackPhotoAdapter FeedbackPhotoAdapter
 */
class FeedbackDelegate : CommonTitleBarDelegate() {

    // Binds to the inflated content view on first use and caches the binding on the delegate
    val viewBinding: FeedbackActivityBinding by lazy {
        var binding = getViewBindingObj() as FeedbackActivityBinding?
        if (binding == null) {
            // bind is a static method of the generated binding class, so invoke gets a null
            // receiver; its argument is the first child of getContent().
            binding = FeedbackActivityBinding::class.java.getMethod("bind", View::class.java)
                    .invoke(null, getContent().getChildAt(0)) as FeedbackActivityBinding
            setViewBindingObj(binding)
        }
        binding
    }

    /**
     * The first read sets a horizontal LinearLayoutManager, 12dp spacing with no gap after the
     * last item, and the adapter, so the list is configured exactly once.
     */
    val feedbackTypeAdapter by lazy {
        val adapter = FeedbackTypeAdapter(getActivity())
        viewBinding.rvType.layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false)
        RecyclerViewDivider.with(getActivity()).apply {
            size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_12))
            hideLastDivider()
            asSpace()
        }.build().addTo(viewBinding.rvType)
        viewBinding.rvType.adapter = adapter
        adapter
    }

    val feedbackPhotoAdapter by lazy {
        val adapter = FeedbackPhotoAdapter(getActivity())
        viewBinding.rvPhoto.layoutManager = GridLayoutManager(getActivity(), 3)
        viewBinding.rvPhoto.adapter = adapter
        RecyclerViewDivider.with(getActivity()).apply {
            size(resources.getDimensionPixelSize(com.norronor.amap.R.dimen.dp_8))
            asSpace()
        }.build().addTo(viewBinding.rvPhoto)
        // After each check event, if no item has an empty path, an empty-path Photo is appended as
        // a fresh add slot and the whole grid is redrawn.
        adapter.setCheckListener {
            //当前所有的图片路径都有值
            if (adapter.getDataSource().filter { p -> TextUtils.isEmpty(p.path) }.isEmpty()) {
                adapter.getDataSource().add(Photo("", null, "", 0L, 0, 0, 0, 0L, 0L, ""))
                adapter.notifyDataSetChanged()
            }
        }
        adapter
    }

    /**
     * 启用相册 拍照界面
     */
    fun startCamera(requestCode: Int, list: ArrayList<Photo>) {
        val builder = EasyPhotos.createAlbum(getActivity(), true, true, GlideEngine.getInstance())
        // The authority is the application id plus a fixed suffix, for example com.example.app
        // gives com.example.app.android7.fileprovider; it has to match a FileProvider declared by
        // the app.
        val authority = String.format("%s.android7.fileprovider", BuildConfig.APPLICATION_ID)
        // These values are set on the Setting class rather than on the builder, so later
        // picker launches see them too.
        Setting.fileProviderAuthority = authority
        Setting.cameraLocation = 0
        Setting.showPuzzleMenu = false
        Setting.showCleanMenu = false
        Setting.showVideo = true
        Setting.videoMaxDuration = 60000
        builder.setCount(5)//最多只能选5个
        // The current list is handed to the picker along with the cap of five.
        builder.setSelectedPhotos(list)
        builder.start(requestCode)
    }

    /**
     * 意见描述
     */
    private fun setDescRequiredString() {
        viewBinding.tvFeedbackTitle.text = SpannableStringBuilder("${getString(R.string.user_setting_feedback_desc)} *").apply {
            // Only the trailing asterisk, the span from length - 1 to length, is colored, which
            // marks the description as required.
            setSpan(ForegroundColorSpan(ContextCompat.getColor(getActivity(), com.norronor.amap.R.color.c_F25354)), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 添加图片按钮
     */
    fun addPhoto(photos: ArrayList<Photo>) {
        // Changes the caller's list, which then becomes the adapter's data: 3 photos give 4 items
        // with the add slot last, while 5 photos give 5 items and no slot.
        if (photos.size < 5) {
            photos.add(Photo("", null, "", 0L, 0, 0, 0, 0L, 0L, ""))
        }
        feedbackPhotoAdapter.setDataSource(photos)
        feedbackPhotoAdapter.notifyDataSetChanged()
    }

    /**
     * 获取填写的意见内容
     */
    fun getContentText(): String {
        return viewBinding.etContent.text.toString()
    }

    /**
     * 更新提交按钮状态
     */
    fun setBtnConfirmEnable() {
        // Needs both non-empty text and a feedback type selection other than -1.
        viewBinding.btnConfirm.isEnabled = getContentText().isNotEmpty() && feedbackTypeAdapter.getSelectPosition() != -1
    }

    /**
     * 提交按钮的状态监听以及字数显示
     */
    fun setContentCount(content: String) {
        // Here only the text decides; the type selection is not checked, and the button color
        // follows the same flag.
        val canSubmit = content.isNotEmpty()
        viewBinding.btnConfirm.isEnabled = canSubmit
        viewBinding.btnConfirm.setTextColor(
                ContextCompat.getColor(
                        getActivity(),
                        if (canSubmit) com.norronor.amap.R.color.c_white else com.norronor.amap.R.color.c_C5C8CD
                )
        )

        // Shows the number of characters typed against 500, for example 42/500; the limit itself
        // is not enforced here.
        viewBinding.tvDescCount.text = "${content.length}/500"
    }


    override fun getContentLayoutId(): Int {
        return R.layout.feedback_activity
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.user_information_collect)
        setDescRequiredString()
        // Reading feedbackPhotoAdapter here runs its lazy setup, then seeds the grid with a single
        // add slot.
        feedbackPhotoAdapter.setDataSource(arrayListOf(Photo("", null, "", 0L, 0, 0, 0, 0L, 0L, "")))
        feedbackPhotoAdapter.notifyDataSetChanged()
    }


}
