/*
 * Declares the Retrofit endpoints for a user's vehicles: adding by VIN or by full details, VIN
 * lookup, paged lists, deletion, rescue and repair requests with their history, test-drive models
 * and OCR of invoices and vehicle licences. Each method is a suspending call that returns its body
 * parsed into an InfoResult. The paged lists use a lastId cursor with a boxed Integer limit, so
 * either may be null and is then left out of the query. The OCR calls upload one multipart part
 * and get back the fields the server read from the image.
 */
package com.norronor.app.api;

import com.norronor.app.api.responses.OcrInvoice;
import com.norronor.app.api.responses.RepairFaultDetail;
import com.norronor.app.api.responses.RepairResponse;
import com.norronor.app.api.responses.RescueResponse;
import com.norronor.app.api.responses.VehicleAddRequest;
import com.norronor.app.api.responses.VehicleLicenseBack;
import com.norronor.app.api.responses.VehicleLicenseFace;
import com.norronor.app.api.responses.VehicleList;
import com.norronor.app.api.responses.VehicleRepairRequest;
import com.norronor.app.api.responses.VehicleRescueRequest;
import com.norronor.app.api.responses.VehicleVinAddRequest;
import com.norronor.app.api.responses.VehicleVinInfo;
import com.norronor.app.base.api.PageResponse;
import com.norronor.app.base.api.responses.IdNameBean;
import com.norronor.app.base.framework.InfoResult;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CarApi {
    /**
     * Posts to the same path as vehicleAdd but with a VehicleVinAddRequest body, so the server can
     * tell the two apart only by what the body contains.
     */
    @POST("api/personal/vehicle")
    Object vehicleVinAdd(@Body VehicleVinAddRequest vehicleVinAddRequest, Continuation<? super InfoResult<?>> continuation);

    /**
     * Overloads the VIN lookup on one path: this form sends dbId and dbModel, and the next sends
     * vinCode. Java picks the form by argument count.
     */
    @GET("api/personal/vehicle/queryVinVehicle")
    Object queryVinVehicle(@Query("dbId") String dbId, @Query("dbModel") String dbModel, Continuation<? super InfoResult<VehicleVinInfo>> continuation);

    @GET("api/personal/vehicle/queryVinVehicle")
    Object queryVinVehicle(@Query("vinCode") String vinCode, Continuation<? super InfoResult<VehicleVinInfo>> continuation);

    @GET("api/personal/vehicle/more-list")
    Object vehicleMoreList(@Query("lastId") String lastId, @Query("limit") Integer limit, Continuation<? super InfoResult<VehicleList>> continuation);

    /**
     * Posts the same VehicleAddRequest as vehicleAdd but to the device path, not the personal
     * vehicle path.
     */
    @POST("api/device/vehicle/add")
    Object serveVehicleAdd(@Body VehicleAddRequest vehicleAddRequest, Continuation<? super InfoResult<Object>> continuation);

    @POST("api/personal/vehicle")
    Object vehicleAdd(@Body VehicleAddRequest vehicleAddRequest, Continuation<? super InfoResult<Object>> continuation);

    /**
     * getLastRescue and vehicleRescue are keyed by vehicleId, whereas rescueDetail further down
     * takes the id of a rescue record.
     */
    @GET("api/vehicle/rescue/{vehicleId}")
    Object getLastRescue(@Path("vehicleId") String vehicleId, Continuation<? super InfoResult<RescueResponse>> continuation);

    @POST("api/vehicle/rescue/{vehicleId}/rescue")
    Object vehicleRescue(@Path("vehicleId") String vehicleId, @Body VehicleRescueRequest vehicleRescueRequest, Continuation<? super InfoResult<?>> continuation);

    @GET("api/vehicle/test-drive/{distributorId}/dropdown")
    Object testDriveModelList(@Path("distributorId") String distributorId, Continuation<? super InfoResult<List<IdNameBean>>> continuation);

    @GET("api/personal/vehicle/repair/more-list")
    Object repairList(@Query("lastId") String lastId, @Query("limit") Integer limit, Continuation<? super InfoResult<PageResponse<RepairResponse>>> continuation);

    @GET("api/personal/vehicle/repair/{id}")
    Object repairDetail(@Path("id") String id, Continuation<? super InfoResult<RepairFaultDetail>> continuation);

    @GET("api/personal/vehicle/rescue/page-list")
    Object rescuePageList(@Query("lastId") String lastId, @Query("limit") Integer limit, Continuation<? super InfoResult<PageResponse<RescueResponse>>> continuation);

    @GET("api/personal/vehicle/rescue/{id}")
    Object rescueDetail(@Path("id") String id, Continuation<? super InfoResult<RescueResponse>> continuation);

    @DELETE("api/personal/vehicle/{id}")
    Object vehicleDelete(@Path("id") String id, Continuation<? super InfoResult<Object>> continuation);

    @POST("api/ocr/car_invoice/stream")
    @Multipart
    Object ocrCarInvoice(@Part MultipartBody.Part item, Continuation<? super InfoResult<OcrInvoice>> continuation);

    @POST("api/vehicle/repair")
    Object vehicleRepair(@Body VehicleRepairRequest vehicleRepairRequest, Continuation<? super InfoResult<?>> continuation);

    @Multipart
    @POST("api/ocr/vehicle_license_back/stream")
    Object ocrVehicleLicenseBack(@Part MultipartBody.Part item, Continuation<? super InfoResult<VehicleLicenseBack>> continuation);

    @Multipart
    @POST("api/ocr/vehicle_license_face/stream")
    Object ocrVehicleLicenseFace(@Part MultipartBody.Part item, Continuation<? super InfoResult<VehicleLicenseFace>> continuation);
}
