/*
 * Wraps the remote map and navigation endpoints of MotorFansApi for observers: each request method
 * hands one private MutableLiveData and a block that calls the API to the inherited launch, and
 * callers read the outcome through the matching public LiveData. The public fields are the same
 * objects as the private ones, only upcast, so outside code can observe them but not set them.
 * Licence, route, navigation and track calls each have their own pair, so results of different
 * requests never share a LiveData.
 */
package com.norronor.library_amap.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norronor.app.base.framework.InfoResult
import com.norronor.library_amap.api.MotorFansApi
import com.norronor.library_amap.api.requests.CalculateDriveRouteRequest
import com.norronor.library_amap.api.requests.MapAuthRequest
import com.norronor.library_amap.api.requests.QueryTrackRequest
import com.norronor.library_amap.api.requests.StartNavigationRequest
import com.norronor.library_amap.model.logic.MotorFansLogic

class MotorFansModel : MotorFansLogic() {
    /**
     * Backing holder for the licence result; only launch receives it, which keeps writes inside
     * this model.
     */
    private val _mapAuthLiveData = MutableLiveData<InfoResult<Any>>()

    val mapAuthLiveData = _mapAuthLiveData as LiveData<InfoResult<Any>>//高德licence授权请求结果

    private val _calculateDriveRoute = MutableLiveData<InfoResult<String>>()

    val calculateDriveRoute =
        _calculateDriveRoute as LiveData<InfoResult<String>>//计算行径 请求结果

    private val _startNavigation = MutableLiveData<InfoResult<String>>()

    val startNavigation = _startNavigation as LiveData<InfoResult<String>>//开始导航 请求结果

    private val _endNavigation = MutableLiveData<InfoResult<String>>()

    val endNavigation = _endNavigation as LiveData<InfoResult<String>>//结束导航 请求结果

    private val _trackStartLiveData = MutableLiveData<InfoResult<Any>>()

    val trackStartLiveData = _trackStartLiveData as LiveData<InfoResult<Any>>//轨迹纠偏 查询开始 请求结果

    private val _trackEndLiveData = MutableLiveData<InfoResult<Any>>()

    val trackEndLiveData = _trackEndLiveData as LiveData<InfoResult<Any>>//轨迹纠偏 查询结束 请求结果

    /**
     * The API object is built by the inherited create on first use, so constructing the model
     * makes no service object until a request method runs.
     */
    private val motorFansApi: MotorFansApi by lazy {
        create(MotorFansApi::class.java)
    }

    //计算行径
    fun calculateDriveRoute(equipmentCode: String, body: CalculateDriveRouteRequest) = launch(
        _calculateDriveRoute
    ) {
        motorFansApi.calculateDriveRoute(equipmentCode, body)
    }

    //结束导航
    fun endNavigation(equipmentCode: String) = launch(
        _endNavigation
    ) {
        motorFansApi.endNavigation(equipmentCode)
    }

    //轨迹纠偏 查询结束
    fun endTrsearch(body: QueryTrackRequest) = launch(
        _trackEndLiveData
    ) {
        motorFansApi.endTrsearch(body)
    }

    /**
     * 高德licence授权请求
     * @param equipmentCode 设备码
     * @param lastRemark 上次备注
     */
    fun gaodeAuthPost(equipmentCode: String, lastRemark: String?) =
        launch(_mapAuthLiveData) {
            // lastRemark may be null and is passed into the request unchanged.
            motorFansApi.amapActivateRecord(
                MapAuthRequest(
                    equipmentCode,
                    lastRemark,
                )
            )
        }

    //开始导航
    fun startNavigation(equipmentCode: String, routeId: Int) =
        launch(_startNavigation) {
            // The route id is sent as text, so a routeId of 42 becomes "42" inside
            // StartNavigationRequest.
            motorFansApi.startNavigation(equipmentCode, StartNavigationRequest(routeId.toString()))
        }

    //轨迹纠偏 查询开始
    fun startTrsearch(body: QueryTrackRequest) = launch(_trackStartLiveData) {
        motorFansApi.startTrsearch(body)
    }

}
