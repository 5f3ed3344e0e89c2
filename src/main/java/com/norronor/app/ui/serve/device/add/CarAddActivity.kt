/*
 * Add-vehicle form. Three photo slots, the licence front, the licence back and the invoice, each
 * have a request code. A picked photo is shown at once, then sent both to upload and to OCR with
 * that code. Upload results store the returned URL in the delegate under the same code, and OCR
 * results fill the form fields. A QR scan fills the device code. Save builds one request from the
 * typed fields, the stored URLs and the OCR'd licence face, and on success toasts and closes. All
 * observers are registered in onCreate before the listeners that can trigger their calls.
 */
package com.norronor.app.ui.serve.device.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.huantansheng.easyphotos.models.album.entity.Photo
import com.peugeotmotor.app.R
import com.norronor.app.api.responses.Invoice
import com.norronor.app.api.responses.VehicleAddRequest
import com.norronor.app.api.responses.VehicleLicence
import com.norronor.app.base.api.responses.Attach
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.model.CarModel
import com.norronor.app.model.enums.ScanTypeEnum
import com.norronor.app.ui.serve.scan.QrCodeActivity

import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.widget.ToastHelper

class CarAddActivity : BaseActivity<CarAddDelegate>() {

    private val carModel by lazy { ViewModelProviders.of(this, CarModel::class.java) as CarModel }

    /**
     * Read once from the launch intent; null when start was called without a product code.
     */
    private val productCode by lazy { intent.getStringExtra("productCode") }

    override fun getDelegateClass() = CarAddDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        observeUploadLiveData()
        observeOcrLiveData()
        observeLiveData()
        setListeners()
    }

    private fun observeUploadLiveData() {
        // Each upload stream is tied to its slot's request code, so a returned URL is stored in
        // the slot it came from.
        observeUpload(carModel.uploadDriverFrontLiveData, viewDelegate.VEHICLE_LICENCE_FACE_REQUEST_CODE)
        observeUpload(carModel.uploadDriverBackLiveData, viewDelegate.VEHICLE_LICENCE_BACK_REQUEST_CODE)
        observeUpload(carModel.uploadInvoiceLiveData, viewDelegate.INVOICE_REQUEST_CODE)
    }

    private fun observeUpload(liveData: androidx.lifecycle.LiveData<InfoResult<Attach>>, requestCode: Int) {
        observe(liveData) {
            // Closes the progress shown when the photo was picked. The upload reply closes it
            // whether or not OCR for that photo has answered yet.
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                // A success with no data stores a null URL; the slot then counts as empty, and the
                // next tap picks a photo again instead of previewing.
                viewDelegate.setPhotoUrlByRequestCode(requestCode, it.data?.url)
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    private fun observeOcrLiveData() {
        observe(carModel.ocrVehicleLicenseFaceLiveData) {
            // OCR only fills fields on success; a failure toasts and leaves what the user already
            // typed.
            if (it.isSuccess) viewDelegate.setVehicleLicenseFaceInfo(it.data) else viewDelegate.showToast(it.msg)
        }
        observe(carModel.ocrVehicleLicenseBackLiveData) {
            if (it.isSuccess) viewDelegate.setVehicleLicenseBackInfo(it.data) else viewDelegate.showToast(it.msg)
        }
        observe(carModel.ocrInvoiceLiveData) {
            if (it.isSuccess) viewDelegate.setInvoiceInfo(it.data) else viewDelegate.showToast(it.msg)
        }
    }

    private fun observeLiveData() {
        observe(carModel.vehicleAddLiveData) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                viewDelegate.showToast(getString(R.string.user_car_add_success))
                finish()
            } else {
                ToastHelper.showToast(this, it.msg)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or scan returns early, leaving the slot and any stored URL unchanged.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == viewDelegate.SCAN_DEVICE_CODE_REQUEST_CODE) {
            // The scanner returns the device code in the "code" extra; a missing extra passes null
            // to the delegate.
            viewDelegate.setDeviceCode(data?.getStringExtra("code"))
            return
        }
        // Only the first picked photo is used; it is shown at once, then uploaded and read.
        val resultData = data?.getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
        if (!resultData.isNullOrEmpty()) {
            val uri = resultData[0].uri
            // One progress covers both the upload and the OCR for this photo.
            viewDelegate.showProgress(getString(R.string.common_image_ocr_ing))
            viewDelegate.setPhotoUriByRequestCode(requestCode, uri)
            // Upload and OCR each get the request code, the same keys the observers above are
            // registered with.
            carModel.upload(uri, requestCode)
            carModel.ocrByUri(uri, requestCode)
        }
    }

    /**
     * No field is checked here: empty inputs go out as empty strings, and any check is left to the
     * server reply.
     */
    private fun save() {
        val binding = viewDelegate.viewBinding
        val request = VehicleAddRequest(
            productCode,
            viewDelegate.getDeviceCode(),
            Invoice(
                viewDelegate.invoiceUrl,
                binding.etPreTaxAmount.text.toString(),
                binding.etPurchaserName.text.toString(),
                binding.etInvoiceDate.text.toString()
            ),
            VehicleLicence(
                viewDelegate.vehicleLicenceFaceUrl,
                viewDelegate.vehicleLicenceBackUrl,
                binding.etBrand.text.toString(),
                binding.etModel.text.toString(),
                binding.etSeries.text.toString(),
                viewDelegate.vehicleLicenseFace?.vinCode,
                viewDelegate.vehicleLicenseFace?.engineNumber
            )
        )
        viewDelegate.showProgress(getString(R.string.user_car_add_loading))
        carModel.vehicleAdd(request)
    }

    /** An empty slot opens the album; a slot with an uploaded photo opens the preview. */
    private fun pickOrPreview(requestCode: Int, url: String?) {
        // TextUtils.isEmpty treats a null URL, meaning nothing uploaded or a failed upload, the
        // same as "", so such a slot picks again.
        if (TextUtils.isEmpty(url)) viewDelegate.startCamera(requestCode) else viewDelegate.previewPhoto(requestCode)
    }

    private fun setListeners() {
        viewDelegate.setRightText(R.string.common_save)
        // Save sits on the title bar's right text.
        viewDelegate.setRightListener { save() }
        // One click listener for four views, dispatched by view id; the trailing ids are the views
        // it is attached to.
        viewDelegate.setOnClickListener({ view: View ->
            when (view.id) {
                R.id.ivDriverFront -> pickOrPreview(viewDelegate.VEHICLE_LICENCE_FACE_REQUEST_CODE, viewDelegate.vehicleLicenceFaceUrl)
                R.id.ivDriverOther -> pickOrPreview(viewDelegate.VEHICLE_LICENCE_BACK_REQUEST_CODE, viewDelegate.vehicleLicenceBackUrl)
                R.id.ivInvoice -> pickOrPreview(viewDelegate.INVOICE_REQUEST_CODE, viewDelegate.invoiceUrl)
                // The scan starts in direct mode, and its result returns in onActivityResult under
                // SCAN_DEVICE_CODE_REQUEST_CODE.
                R.id.llDeviceCode -> QrCodeActivity.start(this, viewDelegate.SCAN_DEVICE_CODE_REQUEST_CODE, ScanTypeEnum.ScanDirect)
            }
        }, R.id.ivDriverFront, R.id.ivDriverOther, R.id.ivInvoice, R.id.llDeviceCode)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, productCode: String? = null) {
            context.startActivity(Intent(context, CarAddActivity::class.java).apply {
                putExtra("productCode", productCode)
            })
        }
    }
}
