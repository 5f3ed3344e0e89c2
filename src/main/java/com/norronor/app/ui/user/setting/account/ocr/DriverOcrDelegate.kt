/*
 * Holds the view side and the shared state of the driver licence screen: the activity writes
 * uploaded URLs, recognized front data and the OCR flag here, and reads them back when saving. The
 * codes 3 and 4 select the front or back slot in every per-side method, from opening the album to
 * showing a picked uri, storing an uploaded URL and previewing. Each side switches between a
 * placeholder with an add prompt and a photo with an edit link. setDriverInfo fills both sides at
 * once from stored data.
 */
package com.norronor.app.ui.user.setting.account.ocr

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.setting.Setting
import com.peugeotmotor.app.R
import com.selneren.app.databinding.DriverOcrActivityBinding
import com.norronor.app.api.requests.DriverInfo
import com.norronor.app.api.responses.DriverFront
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.util.ImageUtils
import com.norronor.app.glide.GlideEngine
import com.wanglu.photoviewerlibrary.PhotoViewer


class DriverOcrDelegate : CommonTitleBarDelegate() {

    /**
     * Reuses a binding the base delegate already holds. Otherwise it binds the first child of the
     * content view by reflection and stores the result, so later reads share one instance.
     */
    val viewBinding: DriverOcrActivityBinding by lazy {
        var binding = getViewBindingObj() as DriverOcrActivityBinding?
        if (binding == null) {
            // No binding yet: bind the inflated layout root through the generated bind(View)
            binding = DriverOcrActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, getContent().getChildAt(0)) as DriverOcrActivityBinding
            setViewBindingObj(binding)
        }
        binding
    }

    /**
     * Passed to the album as the request code and matched again in onActivityResult: the front is
     * 3 and the back is 4.
     */
    val DRIVER_FRONT_REQUEST_CODE = 3
    val DRIVER_BACK_REQUEST_CODE = 4

    /**
     * Read by setButtonState. It is set by a successful front OCR or by setDriverInfo.
     */
    var driverFaceOcrState = false
    var driverBackOcrState = false

    /**
     * Recognized front fields, which save() turns into the request.
     */
    var driverFront: DriverFront? = null
    /**
     * Server URLs of the uploaded images. A null or empty value means that side still needs a
     * photo, so a tap opens the album instead of the preview.
     */
    var driverFrontUrl: String? = null
    var driverOtherUrl: String? = null

    /**
     * Unknown codes are ignored, and a missing URL is previewed as an empty string.
     */
    fun previewPhoto(rid: Int) {
        val view: ImageView
        val photoUrl: String
        when (rid) {
            DRIVER_FRONT_REQUEST_CODE -> {
                photoUrl = driverFrontUrl ?: ""
                view = viewBinding.ivDriverFace
            }
            DRIVER_BACK_REQUEST_CODE -> {
                photoUrl = driverOtherUrl ?: ""
                view = viewBinding.ivDriverBack
            }
            else -> return
        }
        previewPhoto(photoUrl, view)
    }

    /**
     * Configures the shared PhotoViewer instance for this one image, loads the image with Glide,
     * then opens the viewer over the activity.
     */
    private fun previewPhoto(url: String, view: ImageView) {
        PhotoViewer.INSTANCE.setClickSingleImg(url, view)
        PhotoViewer.INSTANCE.setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
            override fun show(iv: ImageView, url: String) {
                Glide.with(iv.context).asDrawable().load(url).into(iv)
            }
        })
        PhotoViewer.INSTANCE.start(activity as AppCompatActivity?)
    }

    /**
     * Only the front OCR flag decides this; the back photo has no effect.
     */
    fun setButtonState() {
        viewBinding.btnSave.isEnabled = driverFaceOcrState
    }

    /**
     * true shows both the add icon and the add text for an empty side, and false hides both.
     */
    private fun setAddDriverFaceViewVisible(visibility: Boolean) {
        viewBinding.ivAddDriverFace.visibility = if (visibility) View.VISIBLE else View.GONE
        viewBinding.tvAddDriverFace.visibility = if (!visibility) View.GONE else View.VISIBLE
    }

    private fun setAddDriverBackViewVisible(visibility: Boolean) {
        viewBinding.ivAddDriverBack.visibility = if (visibility) View.VISIBLE else View.GONE
        viewBinding.tvAddDriverBack.visibility = if (!visibility) View.GONE else View.VISIBLE
    }

    /**
     * Opens the album with the camera option for one side. The hosting activity must be a
     * FragmentActivity for the cast, and it receives the picked photo.
     */
    fun startCamera(requestCode: Int) {
        val builder = EasyPhotos.createAlbum(activity as FragmentActivity?, true, false,
            GlideEngine.getInstance())
        // These settings are assigned before builder.start(requestCode). The same code later picks the
        // slot in the activity's onActivityResult.
        Setting.fileProviderAuthority = String.format("%s.android7.fileprovider", "com.peugeotmotor.app")
        Setting.showCleanMenu = false
        Setting.showGif = false
        Setting.cameraLocation = 0
        builder.start(requestCode)
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(getString(R.string.user_setting_driver_authentication))
    }

    override fun getContentLayoutId() = R.layout.driver_ocr_activity

    /**
     * Shows the local picture right after picking, before the upload finishes, and hides the add
     * prompt. Unknown codes change nothing.
     */
    fun setPhotoUriByRequestCode(rid: Int, uri: Uri) {
        when (rid) {
            DRIVER_FRONT_REQUEST_CODE -> {
                ImageUtils.displayUri(activity, uri, viewBinding.ivDriverFace)
                setAddDriverFaceViewVisible(false)
            }
            DRIVER_BACK_REQUEST_CODE -> {
                ImageUtils.displayUri(activity, uri, viewBinding.ivDriverBack)
                setAddDriverBackViewVisible(false)
            }
            else -> return
        }
    }

    /**
     * Stores the uploaded URL for one side. A null or empty URL restores the placeholder drawable,
     * hides the edit link and shows the add prompt. Any other URL shows the edit link and hides
     * the prompt.
     */
    fun setPhotoUrlByRequestCode(requestCode: Int, url: String?) {
        when (requestCode) {
            DRIVER_FRONT_REQUEST_CODE -> {
                driverFrontUrl = url
                if (TextUtils.isEmpty(driverFrontUrl)) {
                    viewBinding.ivDriverFace.setImageResource(R.drawable.user_driver_face)
                    viewBinding.tvFaceEdit.visibility = View.GONE
                    setAddDriverFaceViewVisible(true)
                } else {
                    viewBinding.tvFaceEdit.visibility = View.VISIBLE
                    setAddDriverFaceViewVisible(false)
                }
            }
            DRIVER_BACK_REQUEST_CODE -> {
                driverOtherUrl = url
                if (TextUtils.isEmpty(driverOtherUrl)) {
                    viewBinding.ivDriverBack.setImageResource(R.drawable.user_driver_back)
                    viewBinding.tvBackEdit.visibility = View.GONE
                    setAddDriverBackViewVisible(true)
                } else {
                    viewBinding.tvBackEdit.visibility = View.VISIBLE
                    setAddDriverBackViewVisible(false)
                }
            }
        }
    }

    /**
     * A null argument does nothing. Otherwise it fills both sides and sets the OCR flag that
     * setButtonState reads. The last DriverFront value joins validBegin and validEnd with the
     * separator, so save() can split it again: a begin of "A" and an end of "B" give "A至B", and
     * index 1 yields "B".
     */
    fun setDriverInfo(driverInfo: DriverInfo?) {
        driverInfo?.apply {
            driverFaceOcrState = true
            driverFrontUrl = this.original
            driverOtherUrl = this.copy
            driverFront =
                DriverFront(
                    this.licenseNo,
                    this.nationality,
                    this.address,
                    this.birthday,
                    this.firstIssueDate,
                    this.approveCarType,
                    this.issueUnit,
                    this.validBegin,
                    this.validBegin + "至" + this.validEnd
                )
            // The placeholder drawable is passed for both image slots.
            ImageUtils.display(activity,this.original,viewBinding.ivDriverFace,R.drawable.user_driver_face,R.drawable.user_driver_face)
            ImageUtils.display(activity,this.copy,viewBinding.ivDriverBack,R.drawable.user_driver_back,R.drawable.user_driver_back)
            // Both edit links are shown here even when a stored URL is empty.
            viewBinding.tvFaceEdit.visibility = View.VISIBLE
            viewBinding.tvBackEdit.visibility = View.VISIBLE
            setAddDriverFaceViewVisible(false)
            setAddDriverBackViewVisible(false)
        }
    }

}
