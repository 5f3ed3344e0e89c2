/*
 * Declares the Retrofit endpoints for device over-the-air updates: version lists by device or by
 * vehicle, starting an update, polling its state, rolling back to a version and resetting a
 * device. Each method is a suspending call that returns an InfoResult, and every call except
 * otaEquListByVehicleId names the device by equipmentCode in the path. Starting, rollback and
 * reset all return a String.
 */
package com.norronor.app.api;

import com.norronor.app.api.responses.OTAUpdateResponse;
import com.norronor.app.api.responses.OTAVersionListResponse;
import com.norronor.app.base.framework.InfoResult;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DeviceOtaApi {
    @POST("api/ota/{equipmentCode}/rollback/{versionId}")
    Object otaRollback(@Path("equipmentCode") String equipmentCode, @Path("versionId") String versionId, Continuation<? super InfoResult<String>> continuation);

    @GET("api/ota/version/{vehicleId}/listByVehicleId")
    Object otaEquListByVehicleId(@Path("vehicleId") String vehicleId, Continuation<? super InfoResult<List<OTAVersionListResponse>>> continuation);

    /**
     * Both version-list calls return OTAVersionListResponse items; one is keyed by the device and
     * the other by a vehicle.
     */
    @GET("api/ota/version/{equipmentCode}/list")
    Object otaEquList(@Path("equipmentCode") String equipmentCode, Continuation<? super InfoResult<List<OTAVersionListResponse>>> continuation);

    @POST("api/ota/{equipmentCode}/update/{otaType}")
    Object otaEquUpdate(@Path("equipmentCode") String equipmentCode, @Path("otaType") String otaType, Continuation<? super InfoResult<String>> continuation);

    /**
     * Reuses the update path as a GET, with scheduleId where otaEquUpdate puts otaType, and
     * returns an OTAUpdateResponse instead of a String.
     */
    @GET("api/ota/{equipmentCode}/update/{scheduleId}")
    Object getOtaEquUpdateState(@Path("equipmentCode") String equipmentCode, @Path("scheduleId") String scheduleId, Continuation<? super InfoResult<OTAUpdateResponse>> continuation);

    /**
     * Sits under api/command, not api/ota, and sends no body beyond the device code.
     */
    @POST("api/command/{equipmentCode}/reset")
    Object otaEquReset(@Path("equipmentCode") String equipmentCode, Continuation<? super InfoResult<String>> continuation);
}
