/*
 * Drives the screen where a user supplies both sides of an ID card, keeping for each side a photo
 * URL, the parsed OCR result and a flag saying whether recognition succeeded. The two request
 * codes tie the sides together: startCamera hands one to the album library, and the same code
 * later picks which side setPhotoUrlByRequestCode, setPhotoUriByRequestCode and previewPhoto act
 * on, with any other code ignored. setIdCardInfo fills both sides at once from one saved record.
 * setButtonState only reads the two flags, so it must be called after they change for the save
 * button to follow them.
 */
package com.norronor.app.ui.user.setting.account.ocr

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.huantansheng.easyphotos.EasyPhotos
import com.peugeotmotor.app.R
import com.selneren.app.databinding.IdcardOcrActivityBinding
import com.norronor.app.api.responses.IdCardBack
import com.norronor.app.api.responses.IdCardFace
import com.norronor.app.api.responses.IdCardInfo
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.util.ImageUtils
import com.norronor.app.glide.GlideEngine
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.setting.Setting
import com.wanglu.photoviewerlibrary.PhotoViewer
import library.common.framework.ui.widget.RoundImageView

class IDCardOcrDelegate : CommonTitleBarDelegate() {
    /**
     * Request codes given to the album library and used to route its result to the face or back
     * side; they must stay distinct.
     */
    val IDCARD_FACE_REQUEST_CODE = 1
    val IDCARD_BACK_REQUEST_CODE = 2

    // Reuses the binding kept by the delegate, else binds the content's first child
    val viewBinding: IdcardOcrActivityBinding by lazy {
        var binding = viewBindingObj as IdcardOcrActivityBinding?
        if (binding == null) {
            binding = IdcardOcrActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as IdcardOcrActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    /**
     * Remote URL per side; null or empty means no photo, which setPhotoUrlByRequestCode turns into
     * the blank card and add prompt.
     */
    var idCardFaceUrl: String? = null
    var idCardBackUrl: String? = null

    var idCardFace: IdCardFace? = null
    var idCardBack: IdCardBack? = null

    /**
     * Recognition flags per side; setButtonState enables saving only when both are true, and
     * setIdCardInfo sets both.
     */
    var idCardFaceOcrState: Boolean = false
    var idCardBackOcrState: Boolean = false

    override fun getContentLayoutId(): Int {
        return R.layout.idcard_ocr_activity
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(getString(R.string.user_setting_user_authentication))
    }

    /**
     * type becomes the request code of the album's result, so it should be one of the two codes
     * above.
     */
    fun startCamera(type: Int) {
        val builder = EasyPhotos.createAlbum(
                activity as FragmentActivity?,
                true,
                false,
                GlideEngine.getInstance()
        )
        // Shared settings of the album library, applied before it starts
        Setting.fileProviderAuthority = String.format("%s.android7.fileprovider", "com.peugeotmotor.app")
        Setting.showCleanMenu = false
        Setting.showGif = false
        Setting.cameraLocation = 0
        builder.start(type)
    }

    fun previewPhoto(type: Int) {
        // With no stored URL for the side, the preview still opens, with an empty string.
        var url = ""
        var iv: RoundImageView?
        if (type == IDCARD_FACE_REQUEST_CODE) {
            if (idCardFaceUrl != null) {
                url = idCardFaceUrl!!
            }
            iv = viewBinding.idCardFaceImage
        } else if (type == IDCARD_BACK_REQUEST_CODE) {
            if (idCardBackUrl != null) {
                url = idCardBackUrl!!
            }
            iv = viewBinding.idCardBackImage
        } else {
            return
        }

        previewPhoto(url, iv)
    }

    private fun previewPhoto(photoUrl: String, view: ImageView) {
        // The viewer is a shared instance, so the image, the loader and the activity are set on
        // every call before start.
        val previewer = PhotoViewer.INSTANCE
        previewer.setClickSingleImg(photoUrl, view)
        previewer.setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
            override fun show(iv: ImageView, url: String) {
                Glide.with(iv.context).asDrawable().load(url).into(iv)
            }
        })
        previewer.start(activity as AppCompatActivity?)
    }


    /**
     * Records the side's URL and switches its controls: a null or empty URL puts back the blank
     * card drawable, hides edit and shows the add prompt; any other URL shows edit and hides the
     * prompt but leaves the image unchanged. For example, code 2 with "" clears the back side
     * only.
     */
    fun setPhotoUrlByRequestCode(requestCode: Int, url: String?) {
        if (requestCode == IDCARD_FACE_REQUEST_CODE) {
            idCardFaceUrl = url
            if (TextUtils.isEmpty(url)) {
                viewBinding.idCardFaceImage.setImageResource(R.drawable.user_idcard_face)
                viewBinding.faceEdit.visibility = View.GONE
                setAddIdCardFaceViewVisible(true)
            } else {
                viewBinding.faceEdit.visibility = View.VISIBLE
                setAddIdCardFaceViewVisible(false)
            }
        } else if (requestCode == IDCARD_BACK_REQUEST_CODE) {
            idCardBackUrl = url
            if (TextUtils.isEmpty(url)) {
                viewBinding.idCardBackImage.setImageResource(R.drawable.user_idcard_back)
                viewBinding.backEdit.visibility = View.GONE
                setAddIdCardBackViewVisible(true)
            } else {
                viewBinding.backEdit.visibility = View.VISIBLE
                setAddIdCardBackViewVisible(false)
            }
        }
    }

    private fun setAddIdCardFaceViewVisible(visible: Boolean) {
        viewBinding.addIdCardFaceImage.visibility = if (visible) View.VISIBLE else View.GONE
        viewBinding.addIdCardFaceTip.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setAddIdCardBackViewVisible(visible: Boolean) {
        viewBinding.addIdCardBackImage.visibility = if (visible) View.VISIBLE else View.GONE
        viewBinding.addIdCardBackTip.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Shows a locally picked photo in the side's thumbnail and hides the add prompt; stored URLs,
     * edit controls and OCR flags are untouched.
     */
    fun setPhotoUriByRequestCode(requestCode: Int, uri: Uri) {
        if (requestCode == IDCARD_FACE_REQUEST_CODE) {
            ImageUtils.displayUri(activity, uri, viewBinding.idCardFaceImage)
            setAddIdCardFaceViewVisible(false)
        } else if (requestCode == IDCARD_BACK_REQUEST_CODE) {
            ImageUtils.displayUri(activity, uri, viewBinding.idCardBackImage)
            setAddIdCardBackViewVisible(false)
        }
    }

    fun setIdCardInfo(info: IdCardInfo?) {
        // A null record changes nothing, so earlier state and images stay.
        if (info != null) {
            // A saved record counts as recognised on both sides, which lets setButtonState enable
            // saving.
            idCardFaceOcrState = true
            idCardBackOcrState = true

            idCardFaceUrl = info.face
            idCardBackUrl = info.back

            idCardFace = IdCardFace(
                info.name,
                info.sex,
                info.ethnicity,
                info.birthDate,
                info.idNumber,
                info.address
            )
            idCardBack = IdCardBack(
                info.issueAuthority,
                info.validPeriod
            )

            // The side's blank card drawable is given for both drawable arguments.
            ImageUtils.display(
                activity,
                info.face,
                viewBinding.idCardFaceImage,
                R.drawable.user_idcard_face,
                R.drawable.user_idcard_face
            )
            ImageUtils.display(
                activity,
                info.back,
                viewBinding.idCardBackImage,
                R.drawable.user_idcard_back,
                R.drawable.user_idcard_back
            )

            viewBinding.faceEdit.visibility = View.VISIBLE
            viewBinding.backEdit.visibility = View.VISIBLE

            setAddIdCardFaceViewVisible(false)
            setAddIdCardBackViewVisible(false)
        }
    }

    fun setButtonState() {
        // Example: face true and back false gives false, so the button stays disabled until both
        // sides pass.
        viewBinding.saveButton.isEnabled = idCardFaceOcrState && idCardBackOcrState
    }
}
