/*
 * Declares Retrofit suspend endpoints for vehicle data and control. They cover product
 * configuration, dashboard and heartbeat data, device and T-Box binding, driving and tire data,
 * fault clearing, self-checks, initialization and raw commands. Each method takes a Continuation
 * as its last parameter and returns Object, with the body parsed into InfoResult. Some URLs are
 * keyed by vehicleId and others by equipmentCode, and each expects the identifier named in its
 * path. Commands and self-checks are started with one call and their status is read by another
 * call that takes a recordId; any polling between the two is up to the caller.
 */
package com.norronor.app.api;

import com.norronor.app.api.responses.BindDeviceRequest;
import com.norronor.app.api.responses.BindTboxRequest;
import com.norronor.app.api.responses.DashBoardInfo;
import com.norronor.app.api.responses.DeviceTopParamRequest;
import com.norronor.app.api.responses.EquipmentCheckingResponse;
import com.norronor.app.api.responses.EquipmentResponse;
import com.norronor.app.api.responses.ProductConfig;
import com.norronor.app.api.responses.TireMonitorInfo;
import com.norronor.app.api.responses.VehicleParamInfo;
import com.norronor.app.base.framework.InfoResult;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VehicleApi {
    // 车辆参数对比信息
    @GET("api/vehicle/product-config")
    Object productConfig(@Query("productId") String productId,
                         Continuation<? super InfoResult<ProductConfig>> continuation);

    // 主页车辆状态
    @GET("api/vehicle/{vehicleId}/dashboard")
    Object singleVehicleDashboard(@Path("vehicleId") String vehicleId,
                                  Continuation<? super InfoResult<DashBoardInfo>> continuation);

    //绑定设备
    @POST("api/vehicle/{vehicleId}/bind-device")
    Object vehicleBindDevice(@Path("vehicleId") String vehicleId,
                             @Body BindDeviceRequest request, Continuation<? super InfoResult<?>> continuation);

    //绑定T-Box
    @PUT("api/vehicle/{vehicleId}/bind-tbox")
    Object vehicleBindTbox(@Path("vehicleId") String vehicleId,
                           @Body BindTboxRequest request, Continuation<? super InfoResult<String>> continuation);

    // 获得车辆驾驶情况
    @GET("api/data/vehicle/{equipmentCode}/drive-situation")
    Object driveSituation(@Path("equipmentCode") String equipmentCode,
                          Continuation<? super InfoResult<EquipmentResponse>> continuation);

    // 设定驾驶行为参数
    @POST("api/vehicle/data-top-set")
    Object vehicleDataTopSet(@Body DeviceTopParamRequest request, Continuation<? super InfoResult<?>> continuation);

    // 查看胎压信息
    @GET("api/data/tp/{equipmentCode}")
    Object tireMonitor(@Path("equipmentCode") String equipmentCode,
                       Continuation<? super InfoResult<TireMonitorInfo>> continuation);

    // 车辆参数
    @GET("api/vehicle/{vehicleId}/data-list")
    Object vehicleDataList(@Path("vehicleId") String vehicleId,
                           Continuation<? super InfoResult<List<VehicleParamInfo>>> continuation);

    // 查看车辆信息
    @GET("api/data/vehicle/{equipmentCode}")
    Object vehicleData(@Path("equipmentCode") String equipmentCode,
                       Continuation<? super InfoResult<EquipmentResponse>> continuation);

    // 清除车辆故障
    @POST("api/command/{equipmentCode}/clear_faults")
    Object vehicleClearFaults(@Path("equipmentCode") String equipmentCode,
                              Continuation<? super InfoResult<?>> continuation);

    // 查看故障信息
    @GET("api/vehicle/{equipmentCode}/self-checking")
    Object vehicleChecking(@Path("equipmentCode") String equipmentCode,
                           Continuation<? super InfoResult<EquipmentResponse>> continuation);

    // 下发车辆指令
    @POST("api/command/{equipmentCode}/{command}")
    Object sendVehicleCommand(@Path("equipmentCode") String equipmentCode,
                              @Path("command") String command,
                              Continuation<? super InfoResult<String>> continuation);

    // 查看指令是否成功下达
    @GET("api/command/record/{recordId}/state")
    Object queryRecordState(@Path("recordId") String recordId,
                            Continuation<? super InfoResult<String>> continuation);

    // 发起车辆检测
    @POST("api/vehicle/{equipmentCode}/self-checking")
    Object vehicleCheckingStart(@Path("equipmentCode") String equipmentCode,
                                Continuation<? super InfoResult<EquipmentResponse>> continuation);

    // 初始化
    @POST("api/data/vehicle/{equipmentCode}/init")
    Object vehicleInit(@Path("equipmentCode") String equipmentCode,
                       Continuation<? super InfoResult<EquipmentResponse>> continuation);

    // 查询车辆检测结果
    @GET("api/command/self-checking/{recordId}")
    Object vehicleCheckingV2(@Path("recordId") String recordId,
                             Continuation<? super InfoResult<EquipmentCheckingResponse>> continuation);

    // 仪表板心跳包数据
    @GET("api/vehicle/{equipmentCode}/dashboard-heart-data")
    Object dashboardHeartData(@Path("equipmentCode") String equipmentCode,
                              Continuation<? super InfoResult<DashBoardInfo>> continuation);
}
