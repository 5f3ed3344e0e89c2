/*
 * Backs a form for adding a car, with three photo slots (licence front, licence back and invoice),
 * each keyed by a request code from 1 to 3. startCamera opens the album with one of those codes.
 * The same code then selects the slot in setPhotoUriByRequestCode, which shows the picked image,
 * in setPhotoUrlByRequestCode, which records the uploaded URL and toggles the uploaded mark, and
 * in previewPhoto, which opens that URL full screen. Recognised licence and invoice data are kept
 * in fields and copied into the form's text fields.
 */
package com.norronor.app.ui.serve.device.add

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
import com.selneren.app.databinding.CarAddActivityBinding
import com.norronor.app.api.responses.OcrInvoice
import com.norronor.app.api.responses.VehicleLicenseBack
import com.norronor.app.api.responses.VehicleLicenseFace
import com.norronor.app.base.framework.CommonTitleBarDelegate
import com.norronor.app.base.util.ImageUtils
import com.norronor.app.base.util.StringUtil
import com.norronor.app.glide.GlideEngine
import com.wanglu.photoviewerlibrary.PhotoViewer


class CarAddDelegate : CommonTitleBarDelegate() {

    /**
     * These are plain vals matched by equality in the when blocks. A code with no branch,
     * including SCAN_DEVICE_CODE_REQUEST_CODE, leaves everything unchanged.
     */
    val VEHICLE_LICENCE_FACE_REQUEST_CODE = 1

    val VEHICLE_LICENCE_BACK_REQUEST_CODE = 2

    val INVOICE_REQUEST_CODE = 3

    val SCAN_DEVICE_CODE_REQUEST_CODE = 4

    var vehicleLicenseFace: VehicleLicenseFace? = null

    var vehicleLicenseBack: VehicleLicenseBack? = null

    var ocrInvoice: OcrInvoice? = null

    /**
     * Set only by setPhotoUrlByRequestCode and read by previewPhoto.
     */
    var vehicleLicenceFaceUrl: String? = null

    var vehicleLicenceBackUrl: String? = null

    var invoiceUrl: String? = null

    fun startCamera(requestCodeChooseAlbum: Int) {
        val builder = EasyPhotos.createAlbum(activity as FragmentActivity, true, false, GlideEngine.getInstance())
        //配置相册参数
        Setting.fileProviderAuthority = String.format("%s.android7.fileprovider", "com.peugeotmotor.app")
        Setting.showCleanMenu = false
        Setting.showGif = false
        Setting.cameraLocation = 0
        builder.start(requestCodeChooseAlbum)
    }

    private fun previewPhoto(imageUrl: String, view: ImageView) {
        PhotoViewer.INSTANCE.setClickSingleImg(imageUrl, view).setShowImageViewInterface(object : PhotoViewer.ShowImageViewInterface {
            // The viewer passes in its own ImageView, and Glide loads the URL into it using that
            // view's context.
            override fun show(iv: ImageView, url: String) {
                Glide.with(iv.context)
                        .asDrawable().load(url)
                        .into(iv)
            }
        }).start(activity as AppCompatActivity)
    }

    /**
     * The device code row and its separator line are always shown or hidden together.
     */
    private fun setDeviceCodeViewVisible(isVisible: Boolean) {
        viewBinding.llDeviceCode.visibility = if (isVisible) View.VISIBLE else View.GONE
        viewBinding.lineDeviceCode.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    //复用已绑定的ViewBinding，否则通过反射绑定内容视图
    val viewBinding by lazy {
        var binding = viewBindingObj as CarAddActivityBinding?
        if (binding == null) {
            binding = CarAddActivityBinding::class.java.getMethod("bind", View::class.java)
                    .invoke(null, content.getChildAt(0)) as CarAddActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    override fun getContentLayoutId(): Int {
        return R.layout.car_add_activity
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        setTitle(R.string.serve_car_add)
        // The VIN and engine number fields cannot be typed into; only setVehicleLicenseFaceInfo
        // fills them.
        viewBinding.etVin.isEnabled = false
        viewBinding.etEngineNumber.isEnabled = false
        val productCode = intent.getStringExtra("productCode")
        // TextUtils.isEmpty treats null and "" alike, so a missing productCode extra hides the
        // row.
        setDeviceCodeViewVisible(!TextUtils.isEmpty(productCode))
    }

    /**
     * A null or empty URL resets the slot: the stored URL is cleared, the placeholder image
     * returns and the uploaded mark is hidden. A non-empty URL only shows the mark and leaves the
     * image set by setPhotoUriByRequestCode in place.
     */
    fun setPhotoUrlByRequestCode(requestCode: Int, imgUrl: String?) {
        when (requestCode) {
            VEHICLE_LICENCE_FACE_REQUEST_CODE -> {
                vehicleLicenceFaceUrl = imgUrl
                if (TextUtils.isEmpty(imgUrl)) {
                    viewBinding.ivDriverFront.setImageResource(R.drawable.icon_photo_upload)
                    viewBinding.llDriverFrontUploaded.visibility = View.GONE
                } else {
                    viewBinding.llDriverFrontUploaded.visibility = View.VISIBLE
                }
            }
            VEHICLE_LICENCE_BACK_REQUEST_CODE -> {
                vehicleLicenceBackUrl = imgUrl
                if (TextUtils.isEmpty(imgUrl)) {
                    viewBinding.ivDriverOther.setImageResource(R.drawable.icon_photo_upload)
                    viewBinding.llDriverOtherUploaded.visibility = View.GONE
                } else {
                    viewBinding.llDriverOtherUploaded.visibility = View.VISIBLE
                }
            }
            INVOICE_REQUEST_CODE -> {
                invoiceUrl = imgUrl
                if (TextUtils.isEmpty(imgUrl)) {
                    viewBinding.ivInvoice.setImageResource(R.drawable.icon_photo_upload)
                    viewBinding.llInvoiceUploaded.visibility = View.GONE
                } else {
                    viewBinding.llInvoiceUploaded.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Only displays the local image and stores no URL, so previewPhoto needs a later
     * setPhotoUrlByRequestCode call for the same code.
     */
    fun setPhotoUriByRequestCode(requestCode: Int, uri: Uri) {
        when (requestCode) {
            VEHICLE_LICENCE_FACE_REQUEST_CODE -> {
                ImageUtils.displayUri(activity, uri, viewBinding.ivDriverFront)
            }
            VEHICLE_LICENCE_BACK_REQUEST_CODE -> {
                ImageUtils.displayUri(activity, uri, viewBinding.ivDriverOther)
            }
            INVOICE_REQUEST_CODE -> {
                ImageUtils.displayUri(activity, uri, viewBinding.ivInvoice)
            }
        }
    }

    fun setDeviceCode(deviceCode: String?) {
        viewBinding.etDeviceCode.setText(deviceCode)
    }

    fun getDeviceCode(): String {
        // Reads the field's current text rather than a stored copy.
        return viewBinding.etDeviceCode.text.toString()
    }

    fun setVehicleLicenseFaceInfo(vehicleLicense: VehicleLicenseFace?) {
        // A null argument is ignored and earlier values stay. Otherwise brand and series are
        // always cleared, while model, VIN and engine number come from the licence.
        vehicleLicense?.also {
            vehicleLicenseFace = vehicleLicense
            viewBinding.etBrand.setText("")
            viewBinding.etModel.setText(StringUtil.emptyOrDefault(it.model))
            viewBinding.etSeries.setText("")
            viewBinding.etVin.setText(StringUtil.emptyOrDefault(it.vinCode))
            viewBinding.etEngineNumber.setText(StringUtil.emptyOrDefault(it.engineNumber))
        }
    }

    fun setVehicleLicenseBackInfo(vehicleLicense: VehicleLicenseBack?) {
        // Unlike the front and invoice setters, this one stores null and replaces the earlier
        // value.
        vehicleLicenseBack = vehicleLicense
    }

    fun setInvoiceInfo(invoice: OcrInvoice?) {
        // A null invoice leaves the earlier invoice and its fields untouched.
        invoice?.also {
            ocrInvoice = it
            viewBinding.etPreTaxAmount.setText(StringUtil.emptyOrDefault(it.preTaxAmount))
            viewBinding.etPurchaserName.setText(StringUtil.emptyOrDefault(it.purchaserName))
            viewBinding.etInvoiceDate.setText(StringUtil.emptyOrDefault(it.invoiceDate))
        }
    }

    /**
     * A missing URL becomes "" because the private overload takes a non-null String.
     */
    fun previewPhoto(requestCode: Int) {
        when (requestCode) {
            VEHICLE_LICENCE_FACE_REQUEST_CODE -> previewPhoto(vehicleLicenceFaceUrl
                    ?: "", viewBinding.ivDriverFront)
            VEHICLE_LICENCE_BACK_REQUEST_CODE -> previewPhoto(vehicleLicenceBackUrl
                    ?: "", viewBinding.ivDriverOther)
            INVOICE_REQUEST_CODE -> previewPhoto(invoiceUrl ?: "", viewBinding.ivInvoice)
        }
    }

}
