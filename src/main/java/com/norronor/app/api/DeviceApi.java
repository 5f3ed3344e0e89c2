/*
 * Declares the Retrofit endpoints for connected devices: the dashboard list by category,
 * smart-product catalogues, per-device data, dashboard and heartbeat reads, adding, deleting,
 * pinning data items and typed analysis. Each method is a suspending call that returns its body
 * parsed into an InfoResult. Some calls name a device by deviceId and others by deviceCode, so the
 * caller must pass the identifier each path expects.
 */
package com.norronor.app.api;

import com.norronor.app.api.requests.DeviceAddRequest;
import com.norronor.app.api.responses.DeviceAnalysisConfig;
import com.norronor.app.api.responses.DeviceAnalysisParamInfo;
import com.norronor.app.api.responses.DeviceDashboard;
import com.norronor.app.api.responses.DeviceParamInfo;
import com.norronor.app.api.responses.DeviceTopParamRequest;
import com.norronor.app.api.responses.SmartProductTypeTree;
import com.norronor.app.base.framework.InfoResult;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DeviceApi {
    @GET("api/device/dashboard-list")
    Object dashboardList(@Query("category") String category, Continuation<? super InfoResult<List<DeviceDashboard>>> continuation);

    /**
     * Returns the same SmartProductTypeTree list as the tree-list call but filtered by typeCode; a
     * null typeCode drops out of the query.
     */
    @GET("api/device/smart-product/list")
    Object smartProductVehicleList(@Query("typeCode") String typeCode, Continuation<? super InfoResult<List<SmartProductTypeTree>>> continuation);

    @GET("api/device/smart-product/tree-list")
    Object smartProductTreeList(Continuation<? super InfoResult<List<SmartProductTypeTree>>> continuation);

    /**
     * A null dataGroupCode is omitted, so the request then goes out with no group filter.
     */
    @GET("api/device/{deviceId}/data-list")
    Object deviceDataList(@Path("deviceId") String deviceId, @Query("dataGroupCode") String dataGroupCode, Continuation<? super InfoResult<List<DeviceParamInfo>>> continuation);

    @GET("api/device/{deviceId}/dashboard")
    Object deviceDashboard(@Path("deviceId") String deviceId, Continuation<? super InfoResult<DeviceDashboard>> continuation);

    /**
     * Keyed by deviceCode, not the deviceId used by deviceDashboard, yet it returns the same
     * DeviceDashboard type.
     */
    @GET("api/device/{deviceCode}/dashboard-heart-data")
    Object dashboardHeartData(@Path("deviceCode") String deviceCode, Continuation<? super InfoResult<DeviceDashboard>> continuation);

    @POST("api/device/singleDevice/add")
    Object deviceAdd(@Body DeviceAddRequest deviceAddRequest, Continuation<? super InfoResult<?>> continuation);

    @POST("api/device/data-top-set")
    Object deviceDataTopSet(@Body DeviceTopParamRequest deviceTopParamRequest, Continuation<? super InfoResult<?>> continuation);

    @DELETE("api/device/delete/{deviceId}")
    Object deviceDelete(@Path("deviceId") String deviceId, Continuation<? super InfoResult<?>> continuation);

    /**
     * The type path segment selects the analysis, and the body carries its parameters; the reply
     * is a DeviceAnalysisConfig whatever the type.
     */
    @POST("api/device/analysis/{type}")
    Object deviceAnalysisByType(@Path("type") String type, @Body DeviceAnalysisParamInfo deviceAnalysisParamInfo, Continuation<? super InfoResult<DeviceAnalysisConfig>> continuation);
}
