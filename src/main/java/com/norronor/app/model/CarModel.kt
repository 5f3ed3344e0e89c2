/*
 * Sends vehicle, repair, rescue, OCR and file-upload requests through two lazily created API
 * interfaces and exposes each result as read-only LiveData. Each public method picks one private
 * MutableLiveData and hands it, with a request block, to the inherited launch. Upload and OCR
 * calls share createFormData, which turns a content or file Uri into a multipart part named "file"
 * with an octet-stream body and a file name read from the Uri. Successful add and delete calls
 * also post to app-wide observables, so other screens can refresh without holding this model.
 */
package com.norronor.app.model

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norronor.app.api.CarApi
import com.norronor.app.api.responses.OcrInvoice
import com.norronor.app.api.responses.RepairFaultDetail
import com.norronor.app.api.responses.RepairResponse
import com.norronor.app.api.responses.RescueResponse
import com.norronor.app.api.responses.VehicleAddRequest
import com.norronor.app.api.responses.VehicleLicenseBack
import com.norronor.app.api.responses.VehicleLicenseFace
import com.norronor.app.api.responses.VehicleList
import com.norronor.app.api.responses.VehicleRepairRequest
import com.norronor.app.api.responses.VehicleRescueRequest
import com.norronor.app.api.responses.VehicleVinAddRequest
import com.norronor.app.api.responses.VehicleVinInfo
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.api.CommonApi
import com.norronor.app.base.api.PageResponse
import com.norronor.app.base.api.responses.Attach
import com.norronor.app.base.api.responses.IdNameBean
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.model.observable.DeviceAddLiveData
import com.norronor.app.model.observable.VehicleAddLiveData
import com.norronor.app.model.observable.VehicleDeleteLiveData
import library.common.App
import library.common.framework.logic.net.IProgress
import library.common.framework.logic.net.UriProgressRequestBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody

class CarModel : AppModel() {
    /**
     * Built by the inherited create on first access, so no API object exists until a request needs
     * one.
     */
    private val commonApi: CommonApi by lazy { create(CommonApi::class.java) }
    /**
     * Internal rather than private, so other code in the module can call CarApi directly and skip
     * these LiveData streams.
     */
    internal val carApi: CarApi by lazy { create(CarApi::class.java) }

    /**
     * Each result stream below pairs a private MutableLiveData, which only this class writes, with
     * a public LiveData view that observers read.
     */
    private val _vehicleListLiveData = MutableLiveData<InfoResult<VehicleList>>()
    val vehicleListLiveData: LiveData<InfoResult<VehicleList>> = _vehicleListLiveData

    private val _uploadDriverFrontLiveData = MutableLiveData<InfoResult<Attach>>()
    val uploadDriverFrontLiveData: LiveData<InfoResult<Attach>> = _uploadDriverFrontLiveData

    private val _uploadDriverBackLiveData = MutableLiveData<InfoResult<Attach>>()
    val uploadDriverBackLiveData: LiveData<InfoResult<Attach>> = _uploadDriverBackLiveData

    private val _uploadInvoiceLiveData = MutableLiveData<InfoResult<Attach>>()
    val uploadInvoiceLiveData: LiveData<InfoResult<Attach>> = _uploadInvoiceLiveData

    private val _ocrVehicleLicenseFaceLiveData = MutableLiveData<InfoResult<VehicleLicenseFace>>()
    val ocrVehicleLicenseFaceLiveData: LiveData<InfoResult<VehicleLicenseFace>> =
        _ocrVehicleLicenseFaceLiveData

    private val _ocrVehicleLicenseBackLiveData = MutableLiveData<InfoResult<VehicleLicenseBack>>()
    val ocrVehicleLicenseBackLiveData: LiveData<InfoResult<VehicleLicenseBack>> =
        _ocrVehicleLicenseBackLiveData

    private val _ocrInvoiceLiveData = MutableLiveData<InfoResult<OcrInvoice>>()
    val ocrInvoiceLiveData: LiveData<InfoResult<OcrInvoice>> = _ocrInvoiceLiveData

    private val _vehicleAddLiveData = MutableLiveData<InfoResult<Any?>>()
    val vehicleAddLiveData: LiveData<InfoResult<Any?>> = _vehicleAddLiveData

    private val _vehicleDeleteLiveData = MutableLiveData<InfoResult<Any?>>()
    val vehicleDeleteLiveData: LiveData<InfoResult<Any?>> = _vehicleDeleteLiveData

    private val _vehicleRepairLiveData = MutableLiveData<InfoResult<*>>()
    val vehicleRepairLiveData: LiveData<InfoResult<*>> = _vehicleRepairLiveData

    private val _repairListLiveData = MutableLiveData<InfoResult<PageResponse<RepairResponse>>>()
    val repairListLiveData: LiveData<InfoResult<PageResponse<RepairResponse>>> = _repairListLiveData

    private val _repairDetailLiveData = MutableLiveData<InfoResult<RepairFaultDetail>>()
    val repairDetailLiveData: LiveData<InfoResult<RepairFaultDetail>> = _repairDetailLiveData

    private val _vehicleRescueLiveData = MutableLiveData<InfoResult<*>>()
    val vehicleRescueLiveData: LiveData<InfoResult<*>> = _vehicleRescueLiveData

    private val _lastRescueLiveData = MutableLiveData<InfoResult<RescueResponse>>()
    val lastRescueLiveData: LiveData<InfoResult<RescueResponse>> = _lastRescueLiveData

    private val _testDriveModelListLiveData = MutableLiveData<InfoResult<List<IdNameBean>>>()
    val testDriveModelListLiveData: LiveData<InfoResult<List<IdNameBean>>> =
        _testDriveModelListLiveData

    private val _rescueListLiveData = MutableLiveData<InfoResult<PageResponse<RescueResponse>>>()
    val rescueListLiveData: LiveData<InfoResult<PageResponse<RescueResponse>>> = _rescueListLiveData

    private val _rescueDetailLiveData = MutableLiveData<InfoResult<RescueResponse>>()
    val rescueDetailLiveData: LiveData<InfoResult<RescueResponse>> = _rescueDetailLiveData

    private val _queryVinVehicleLiveData = MutableLiveData<InfoResult<VehicleVinInfo>>()
    val queryVinVehicleLiveData: LiveData<InfoResult<VehicleVinInfo>> = _queryVinVehicleLiveData

    private val _vinVehicleAddLiveData = MutableLiveData<InfoResult<*>>()
    val vinVehicleAddLiveData: LiveData<InfoResult<*>> = _vinVehicleAddLiveData

    /**
     * The type number only chooses which LiveData gets the result: 1 is the driver front, 2 the
     * back and 3 the invoice. All three send the same upload request, and any other type value
     * sends nothing.
     */
    fun upload(uri: Uri, type: Int) {
        when (type) {
            1 -> {
                launch(_uploadDriverFrontLiveData) {
                    commonApi.upload(createFormData(uri, null))
                }
            }

            2 -> {
                launch(_uploadDriverBackLiveData) {
                    commonApi.upload(createFormData(uri, null))
                }
            }

            3 -> {
                launch(_uploadInvoiceLiveData) {
                    commonApi.upload(createFormData(uri, null))
                }
            }
        }
    }

    /**
     * Uses the same numbering as upload, but each type calls a different OCR endpoint with a typed
     * result: 1 is the license face, 2 the license back and 3 the car invoice. Other values are
     * ignored.
     */
    fun ocrByUri(uri: Uri, type: Int) {
        when (type) {
            1 -> launch(_ocrVehicleLicenseFaceLiveData) {
                carApi.ocrVehicleLicenseFace(
                    createFormData(
                        uri, null
                    )
                )
            }

            2 -> launch(_ocrVehicleLicenseBackLiveData) {
                carApi.ocrVehicleLicenseBack(
                    createFormData(
                        uri,
                        null
                    )
                )
            }

            3 -> launch(_ocrInvoiceLiveData) {
                carApi.ocrCarInvoice(createFormData(uri, null))
            }

        }
    }

    /**
     * Paging is keyed on the last id already loaded. The defaults, an empty lastId and a limit of
     * 20, ask for the first page.
     */
    fun vehicleMoreList(lastId: String? = "", limit: Int? = 20) {
        launch(_vehicleListLiveData) { carApi.vehicleMoreList(lastId, limit) }
    }

    /**
     * TextUtils.isEmpty is true for both null and "". An empty productCode goes to vehicleAdd and
     * signals VehicleAddLiveData. Any other value, for example "A1", goes to serveVehicleAdd and
     * signals DeviceAddLiveData instead.
     */
    fun vehicleAdd(body: VehicleAddRequest) {
        launch(_vehicleAddLiveData) {
            if (TextUtils.isEmpty(body.productCode)) {
                // apply returns the response itself, so launch still receives it while the success
                // side effect fires. postValue can be called from a background thread.
                carApi.vehicleAdd(body).apply {
                    if (isSuccess) {
                        VehicleAddLiveData.postValue(true)
                    }
                }
            } else {
                carApi.serveVehicleAdd(body).apply {
                    if (isSuccess) {
                        DeviceAddLiveData.postValue(true)
                    }
                }
            }
        }
    }

    fun vehicleDelete(id: String) {
        launch(_vehicleDeleteLiveData) {
            carApi.vehicleDelete(id).apply {
                if (isSuccess) {
                    // Posts the deleted id rather than a flag, so list holders elsewhere can drop
                    // that one entry.
                    VehicleDeleteLiveData.postValue(id)
                }
            }
        }
    }

    fun rescue(vehicleId: String, body: VehicleRescueRequest) {
        launch(_vehicleRescueLiveData) {
            carApi.vehicleRescue(vehicleId, body)
        }
    }

    fun getLastRescueInfo(vehicleId: String) {
        launch(_lastRescueLiveData) {
            carApi.getLastRescue(vehicleId)
        }
    }

    fun repairList(lastId: String? = "", limit: Int? = 20) {
        launch(_repairListLiveData) {
            carApi.repairList(lastId, limit)
        }
    }

    fun repairDetail(id: String) {
        launch(_repairDetailLiveData) {
            carApi.repairDetail(id)
        }
    }

    fun vehicleRepair(body: VehicleRepairRequest) {
        launch(_vehicleRepairLiveData) {
            carApi.vehicleRepair(body)
        }
    }

    fun testDriveList(distributorId: String) {
        launch(_testDriveModelListLiveData) {
            carApi.testDriveModelList(distributorId)
        }
    }

    /**
     * Page size is fixed at 20 here, while vehicleMoreList and repairList take it as a parameter.
     */
    fun rescuePageList(lastId: String?) {
        launch(_rescueListLiveData) {
            carApi.rescuePageList(lastId, 20)
        }
    }

    fun rescueDetail(id: String?) {
        launch(_rescueDetailLiveData) {
            carApi.rescueDetail(id)
        }
    }

    fun queryVinVehicle(vinCode: String?) {
        launch(_queryVinVehicleLiveData) {
            carApi.queryVinVehicle(vinCode)
        }
    }

    /**
     * Writes the same LiveData as the VIN-only overload, so an observer can't tell which query
     * produced a given result.
     */
    fun queryVinVehicle(dbId: String?, dbModel: String?) {
        launch(_queryVinVehicleLiveData) {
            carApi.queryVinVehicle(dbId, dbModel)
        }
    }

    fun vinVehicleAdd(vinCode: String?, dbId: String?, dbModel: String?) {
        launch(_vinVehicleAddLiveData) {
            carApi.vehicleVinAdd(
                VehicleVinAddRequest(
                    vinCode, dbId, dbModel
                )
            ).apply {
                // A VIN-based add reports through the same global VehicleAddLiveData as a plain
                // vehicleAdd, so listeners treat both the same way.
                if (isSuccess) {
                    VehicleAddLiveData.postValue(true)
                }
            }
        }
    }

    /**
     * Every caller here passes a null IProgress, so no upload progress is reported. The form field
     * name "file" is what the upload and OCR endpoints receive.
     */
    private fun createFormData(uri: Uri, iProgress: IProgress?): MultipartBody.Part {
        val context = App.getInstance().applicationContext
        return MultipartBody.Part.createFormData(
            "file",
            uriToFileName(uri, context),
            getUploadBody(uri, iProgress)
        )
    }

    private fun getUploadBody(uri: Uri, iProgress: IProgress?): UriProgressRequestBody {
        val context = App.getInstance().applicationContext
        // The content type is octet-stream whatever the real file is, so only the file name
        // carries a hint of the format.
        val contentType: MediaType = "application/octet-stream".toMediaType()
        val requestBody = UriProgressRequestBody(context, contentType, uri, iProgress)
        return requestBody
    }


    // Falls back to "<timestamp>.<extension>" when no display name can be resolved.
    private fun uriToFileName(uri: Uri, context: Context): String {
        // A content Uri is looked up through the resolver. A file Uri returns its file name
        // straight away. Any other scheme skips to the fallback name below.
        val returnCursor = when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                context.contentResolver.query(uri, null, null, null, null, null)
            }

            ContentResolver.SCHEME_FILE -> {
                val file = uri.toFile()
                return file.name
            }

            else -> null
        }
        // use closes the cursor even when the name is returned early from inside the block.
        returnCursor?.use {
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            // getColumnIndex gives -1 when the provider has no display-name column, and
            // moveToFirst is false on an empty cursor. Either case leaves name null and falls
            // through to the fallback.
            val name: String? =
                if (nameIndex >= 0 && it.moveToFirst()) it.getString(nameIndex) else null

            if (name != null) return name
        }

        // The extension comes from the MIME type the resolver reports for the Uri, for example
        // "image/jpeg" maps to "jpg".
        return "${System.currentTimeMillis()}." + MimeTypeMap.getSingleton()
            .getExtensionFromMimeType(context.contentResolver.getType(uri))

    }


}
