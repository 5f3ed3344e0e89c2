/*
 * Declares the Retrofit endpoints for a vehicle's electric fence: reading it by vehicle id,
 * closing it with a bodiless PATCH to the same path, and creating or editing it through one POST.
 * Each is a suspending call that returns an InfoResult.
 */
package com.norronor.app.api;

import com.norronor.app.api.requests.ElectricFenceRequest;
import com.norronor.app.api.responses.ElectricFenceInfo;
import com.norronor.app.base.framework.InfoResult;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FenceApi {
    @GET("api/electric-fence/{vehicleId}")
    Object electricFenceById(@Path("vehicleId") String vehicleId, Continuation<? super InfoResult<ElectricFenceInfo>> continuation);

    @PATCH("api/electric-fence/{vehicleId}")
    Object electricFenceClose(@Path("vehicleId") String vehicleId, Continuation<? super InfoResult<?>> continuation);

    /**
     * The path carries no vehicle id, so the ElectricFenceRequest body must identify the fence it
     * creates or edits.
     */
    @POST("api/electric-fence")
    Object electricFenceEdit(@Body ElectricFenceRequest electricFenceRequest, Continuation<? super InfoResult<?>> continuation);
}
