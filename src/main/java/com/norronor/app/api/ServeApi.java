/*
 * Declares Retrofit suspend endpoints for vehicle services. These cover maintenance and test-drive
 * bookings with their paged history, the distributor list, remote-control settings and command
 * status, anti-theft locking and its state, and per-vehicle messages with read marking. Every
 * method takes a Continuation as its last parameter and returns Object, with the body parsed into
 * InfoResult. Paged lists pass a lastId cursor and a limit. A remote setting is sent by
 * setVehicleRemoteState, and queryCommandRemoteState reads a command record by its record id in a
 * separate call.
 */
package com.norronor.app.api;

import com.norronor.app.api.requests.RemoteStateRequest;
import com.norronor.app.api.requests.VehicleSubscribeRequest;
import com.norronor.app.api.responses.DistributorResponse;
import com.norronor.app.api.responses.MessageResponse;
import com.norronor.app.api.responses.RemoteCommandResult;
import com.norronor.app.api.responses.RemoteSettingResponse;
import com.norronor.app.api.responses.TestDriverResponse;
import com.norronor.app.base.api.PageResponse;
import com.norronor.app.base.framework.InfoResult;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ServeApi {

    // 预约保养查询
    @GET("api/personal/vehicle/maintenance/page-list")
    Object maintenancePageList(@Query("lastId") String lastId, @Query("limit") Integer limit,
                               Continuation<? super InfoResult<PageResponse<TestDriverResponse>>> continuation);

    // 试驾查询
    @GET("api/personal/vehicle/test-drive/page-list")
    Object testDrivePageList(@Query("lastId") String lastId, @Query("limit") Integer limit,
                             Continuation<? super InfoResult<PageResponse<TestDriverResponse>>> continuation);

    // 试驾
    @POST("api/vehicle/test-drive")
    Object testDrive(@Body VehicleSubscribeRequest request, Continuation<? super InfoResult<?>> continuation);

    // 保养
    @POST("api/vehicle/maintenance")
    Object maintenance(@Body VehicleSubscribeRequest request, Continuation<? super InfoResult<?>> continuation);

    // 我的服务-经销商列表
    @GET("api/distributor/more-list")
    Object distributorMoreList(@Query("searchKey") String searchKey,
                               @Query("type") String type,
                               @Query("lastId") String lastId,
                               @Query("longitude") Double longitude,
                               @Query("latitude") Double latitude,
                               @Query("city") String city,
                               @Query("limit") Integer limit,
                               Continuation<? super InfoResult<PageResponse<DistributorResponse>>> continuation);


    // --------------------------------------------------------------------远控------------------------------------------------
    // 远控
    @GET("api/vehicle/{vehicleId}/remote-state/{type}")
    Object vehicleRemoteState(@Path("vehicleId") String vehicleId, @Path("type") String type,
                              Continuation<? super InfoResult<List<RemoteSettingResponse>>> continuation);

    // 选择远控
    @POST("api/vehicle/{vehicleId}/remote-state/{id}")
    Object setVehicleRemoteState(@Path("vehicleId") String vehicleId, @Path("id") String id,
                                 @Body RemoteStateRequest request, Continuation<? super InfoResult<String>> continuation);


    // 查询远控状态
    @GET("api/command/record/{recordId}")
    Object queryCommandRemoteState(@Path("recordId") String recordId,
                                   Continuation<? super InfoResult<RemoteCommandResult>> continuation);

    // --------------------------------------------------------------------车辆防盗------------------------------------------------


    // 车辆防盗锁车
    @POST("api/vehicle/robbery/{vehicleId}/lock")
    Object robberyLock(@Path("vehicleId") String vehicleId,
                       Continuation<? super InfoResult<String>> continuation);

    // 车辆防盗锁车查询
    @GET("api/vehicle/robbery/{vehicleId}/state")
    Object queryRobberyState(@Path("vehicleId") String vehicleId,
                             Continuation<? super InfoResult<String>> continuation);

    // --------------------------------------------------------------------车辆消息------------------------------------------------

    // 车辆消息
    @GET("api/vehicle/message/{vehicleId}/more-list")
    Object messageVehicleList(@Path("vehicleId") String vehicleId,
                              @Query("type") String type,
                              @Query("lastId") String layerId,
                              @Query("limit") int limit,
                              Continuation<? super InfoResult<PageResponse<MessageResponse>>> continuation);

    // 车辆消息已读
    @PATCH("api/vehicle/message/read/{id}")
    Object messageVehicleRead(@Path("id") String id,
                              Continuation<? super InfoResult<?>> continuation);

}
