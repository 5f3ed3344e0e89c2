/*
 * Drives the two certification flows. Uploading a photo and reading it by OCR are separate calls,
 * keyed by the same request code, so one picked photo can feed both. Every call posts its
 * InfoResult to its own LiveData through launch. A successful save also posts to shared LiveData,
 * so other screens learn that the user is certified.
 */
package com.norronor.app.model

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norronor.app.api.SecurityApi
import com.norronor.app.api.requests.DriverInfo
import com.norronor.app.api.requests.DriverRequest
import com.norronor.app.api.requests.IDCardRequest
import com.norronor.app.api.responses.DriverFront
import com.norronor.app.api.responses.IdCardBack
import com.norronor.app.api.responses.IdCardFace
import com.norronor.app.api.responses.IdCardInfo
import com.norronor.app.api.responses.SecurityInfo
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.api.CommonApi
import com.norronor.app.base.api.responses.Attach
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.common.Constants
import com.norronor.app.model.observable.DriverAuthLiveData
import com.norronor.app.model.observable.IdCardAuthLiveData
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Account security: the security summary, the real-name (ID card) certification (both sides
 * uploaded and read by OCR, then saved) and the driver-licence certification (its two photos
 * uploaded, the front read by OCR, then saved). Request code 1 is the ID card's face, 2 its back,
 * 3 the licence's front, 4 its back.
 */
class SecurityModel : AppModel() {
    companion object {
        const val IDCARD_FACE_REQUEST_CODE = 1
        const val IDCARD_BACK_REQUEST_CODE = 2
        const val DRIVER_FRONT_REQUEST_CODE = 3
        const val DRIVER_BACK_REQUEST_CODE = 4
    }

    private val securityApi: SecurityApi by lazy { create(SecurityApi::class.java) }
    /**
     * Used only for the file upload; the OCR and certification calls go through securityApi.
     */
    private val commonApi: CommonApi by lazy { create(CommonApi::class.java) }

    /**
     * Each private MutableLiveData has a public read-only view of the same object.
     */
    private val _accountSecurityInfoLiveData = MutableLiveData<InfoResult<SecurityInfo?>>()
    val accountSecurityInfoLiveData: LiveData<InfoResult<SecurityInfo?>> = _accountSecurityInfoLiveData
    fun securityInfo() {
        launch(_accountSecurityInfoLiveData) { securityApi.accountSecurityInfo() }
    }

    private val _driverInfoLiveData = MutableLiveData<InfoResult<DriverInfo?>>()
    val driverInfoLiveData: LiveData<InfoResult<DriverInfo?>> = _driverInfoLiveData
    fun queryDriverInfo() {
        launch(_driverInfoLiveData) { securityApi.accountSecurityDriverLicense() }
    }

    private val _driverLiveData = MutableLiveData<InfoResult<Any?>>()
    val driverLiveData: LiveData<InfoResult<Any?>> = _driverLiveData
    fun saveDriver(request: DriverRequest) {
        launch(_driverLiveData) {
            val result = securityApi.driverLicenseCert(request)
            // Only a success tells other screens the licence is certified; the result itself is
            // handed back unchanged.
            if (result.isSuccess) DriverAuthLiveData.postValue(true)
            result
        }
    }

    private val _uploadDriverFrontLiveData = MutableLiveData<InfoResult<Attach?>>()
    val uploadDriverFrontLiveData: LiveData<InfoResult<Attach?>> = _uploadDriverFrontLiveData
    private val _uploadDriverBackLiveData = MutableLiveData<InfoResult<Attach?>>()
    val uploadDriverBackLiveData: LiveData<InfoResult<Attach?>> = _uploadDriverBackLiveData

    private val _idCardInfoLiveData = MutableLiveData<InfoResult<IdCardInfo?>>()
    val idCardInfoLiveData: LiveData<InfoResult<IdCardInfo?>> = _idCardInfoLiveData
    fun queryIdCardInfo() {
        launch(_idCardInfoLiveData) { securityApi.accountSecurityIdCard() }
    }

    private val _realAuthLiveData = MutableLiveData<InfoResult<Any?>>()
    val realAuthLiveData: LiveData<InfoResult<Any?>> = _realAuthLiveData
    fun saveIdCard(request: IDCardRequest) {
        launch(_realAuthLiveData) {
            val result = securityApi.accountRealAuth(request)
            if (result.isSuccess) {
                // The app-wide flag is set before the shared LiveData fires, so an observer
                // reading Constants.curRealAuth already sees true.
                Constants.curRealAuth = true
                IdCardAuthLiveData.postValue(true)
            }
            result
        }
    }

    /**
     * Each side of the ID card has separate slots for its upload result and its OCR result, so the
     * two answers for one photo arrive apart.
     */
    private val _uploadIdCardFaceLiveData = MutableLiveData<InfoResult<Attach?>>()
    val uploadIdCardFaceLiveData: LiveData<InfoResult<Attach?>> = _uploadIdCardFaceLiveData
    private val _uploadIdCardBackLiveData = MutableLiveData<InfoResult<Attach?>>()
    val uploadIdCardBackLiveData: LiveData<InfoResult<Attach?>> = _uploadIdCardBackLiveData
    private val _ocrIdCardFaceLiveData = MutableLiveData<InfoResult<IdCardFace?>>()
    val ocrIdCardFaceLiveData: LiveData<InfoResult<IdCardFace?>> = _ocrIdCardFaceLiveData
    private val _ocrIdCardBackLiveData = MutableLiveData<InfoResult<IdCardBack?>>()
    val ocrIdCardBackLiveData: LiveData<InfoResult<IdCardBack?>> = _ocrIdCardBackLiveData

    /** Uploads the photo at the file uri into the slot of the request code (1 to 4). */
    fun upload(uri: Uri, requestCode: Int) {
        // Code 3, and any code outside 1 to 4, lands in the licence-front slot.
        val target = when (requestCode) {
            IDCARD_FACE_REQUEST_CODE -> _uploadIdCardFaceLiveData
            IDCARD_BACK_REQUEST_CODE -> _uploadIdCardBackLiveData
            DRIVER_BACK_REQUEST_CODE -> _uploadDriverBackLiveData
            else -> _uploadDriverFrontLiveData
        }
        // The photo goes out as the multipart field named file.
        launch(target) { commonApi.upload(part("file", uri)) }
    }

    private val _ocrDriverFrontLiveData = MutableLiveData<InfoResult<DriverFront?>>()
    val ocrDriverFrontLiveData: LiveData<InfoResult<DriverFront?>> = _ocrDriverFrontLiveData

    /** Reads a side of the ID card or the licence's front by OCR; the licence's back has nothing to read. */
    fun ocrByUri(uri: Uri, requestCode: Int) {
        // Code 4 and any other code start no request, so no LiveData gets a value.
        when (requestCode) {
            // OCR sends the photo under the field name image, unlike the upload, which uses file.
            IDCARD_FACE_REQUEST_CODE -> launch(_ocrIdCardFaceLiveData) { securityApi.ocrIdCardFace(part("image", uri)) }
            IDCARD_BACK_REQUEST_CODE -> launch(_ocrIdCardBackLiveData) { securityApi.ocrIdCardBack(part("image", uri)) }
            DRIVER_FRONT_REQUEST_CODE -> launch(_ocrDriverFrontLiveData) { securityApi.ocrDriverFront(part("image", uri)) }
        }
    }

    private fun part(name: String, uri: Uri): MultipartBody.Part {
        val file = File(uri.path!!)
        return MultipartBody.Part.createFormData(name, file.name, file.asRequestBody("image/*".toMediaType()))
    }
}
