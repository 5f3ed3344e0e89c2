package com.norronor.library_amap.api

import com.norronor.app.base.framework.InfoResult
import com.norronor.library_amap.api.requests.CalculateDriveRouteRequest
import com.norronor.library_amap.api.requests.MapAuthRequest
import com.norronor.library_amap.api.requests.QueryTrackRequest
import com.norronor.library_amap.api.requests.StartNavigationRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The backend's navigation and map-licence calls for a meter (by its equipment code).
 */
interface MotorFansApi {
    /** Plans a route; the data is the route id. */
    @POST("navigation/{equipmentCode}/calculate-drive-route")
    suspend fun calculateDriveRoute(
        @Path("equipmentCode") equipmentCode: String,
        @Body body: CalculateDriveRouteRequest
    ): InfoResult<String>

    @POST("navigation/{equipmentCode}/start")
    suspend fun startNavigation(
        @Path("equipmentCode") equipmentCode: String,
        @Body body: StartNavigationRequest
    ): InfoResult<String>

    @POST("navigation/{equipmentCode}/end")
    suspend fun endNavigation(@Path("equipmentCode") equipmentCode: String): InfoResult<String>

    /** Records the AMap licence activation of a meter. */
    @POST("amap/activate-record")
    suspend fun amapActivateRecord(@Body body: MapAuthRequest): InfoResult<Any>

    @POST("customer/trajectory/start-trsearch")
    suspend fun startTrsearch(@Body body: QueryTrackRequest): InfoResult<Any>

    @POST("customer/trajectory/end-trsearch")
    suspend fun endTrsearch(@Body body: QueryTrackRequest): InfoResult<Any>
}
