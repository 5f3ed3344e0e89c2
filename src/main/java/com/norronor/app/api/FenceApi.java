package com.norronor.app.api;

import com.norronor.app.api.requests.ElectricFenceRequest;
import com.norronor.app.api.responses.ElectricFenceInfo;
import com.norronor.app.base.framework.InfoResult;

import l.o.Continuation;

import v.i0.Body;
import v.i0.GET;
import v.i0.PATCH;
import v.i0.POST;
import v.i0.Path;

/**
 * Electric fence settings for a single vehicle.
 */
public interface FenceApi {
    @GET("api/electric-fence/{vehicleId}")
    Object electricFenceById(@Path("vehicleId") String vehicleId, Continuation<? super InfoResult<ElectricFenceInfo>> continuation);

    /**
     * Closing is a bodyless PATCH on the same path the GET reads. Editing posts the whole fence as
     * a body instead of using a path id.
     */
    @PATCH("api/electric-fence/{vehicleId}")
    Object electricFenceClose(@Path("vehicleId") String vehicleId, Continuation<? super InfoResult<?>> continuation);

    @POST("api/electric-fence")
    Object electricFenceEdit(@Body ElectricFenceRequest electricFenceRequest, Continuation<? super InfoResult<?>> continuation);
}
