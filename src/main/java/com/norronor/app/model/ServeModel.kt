/*
 * Wraps ServeApi calls for dealer search, service and test-drive bookings, vehicle messages and
 * the anti-theft module. Each request function passes one private MutableLiveData to launch from
 * AppModel, together with a block that calls ServeApi. The UI observes the matching public
 * LiveData. The maintenance and test-drive booking calls share one holder, so a single observer
 * sees the results of both.
 */
package com.norronor.app.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norronor.app.api.ServeApi
import com.norronor.app.api.requests.VehicleSubscribeRequest
import com.norronor.app.api.responses.DistributorResponse
import com.norronor.app.api.responses.MessageResponse
import com.norronor.app.api.responses.TestDriverResponse
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.api.PageResponse
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.model.enums.VehicleMessageTypeEnum

class ServeModel : AppModel() {

    /**
     * Created through AppModel's create on the first request, then reused by every later call
     * because lazy caches the instance.
     */
    private val serveApi by lazy { create(ServeApi::class.java) }

    // 车辆状态（防盗模块）
    private val _robberyStateLiveData = MutableLiveData<InfoResult<String>>()
    /**
     * The public view is the same holder typed as LiveData, so observers cannot set values; the
     * other pairs below follow this pattern.
     */
    val robberyStateLiveData: LiveData<InfoResult<String>> = _robberyStateLiveData

    // 锁车（防盗模块）
    private val _robberyLockLiveData = MutableLiveData<InfoResult<*>>()
    val robberyLockLiveData: LiveData<InfoResult<*>> = _robberyLockLiveData

    // 经销商列表
    private val _distributorListLiveData = MutableLiveData<InfoResult<PageResponse<DistributorResponse>>>()
    val distributorListLiveData: LiveData<InfoResult<PageResponse<DistributorResponse>>> = _distributorListLiveData

    // 预约试驾、保养，返回信息的状态
    private val _distributorLiveData = MutableLiveData<InfoResult<*>>()
    val distributorLiveData: LiveData<InfoResult<*>> = _distributorLiveData

    // 获取保养
    private val _maintenanceListLiveData = MutableLiveData<InfoResult<PageResponse<TestDriverResponse>>>()
    val maintenanceListLiveData: LiveData<InfoResult<PageResponse<TestDriverResponse>>> = _maintenanceListLiveData

    // 消息(车辆)已读
    private val _messageReadLiveData = MutableLiveData<InfoResult<*>>()
    val messageReadLiveData: LiveData<InfoResult<*>> = _messageReadLiveData

    // 消息(车辆)消息列表
    private val _messageListLiveData = MutableLiveData<InfoResult<PageResponse<MessageResponse>>>()
    val messageListLiveData: LiveData<InfoResult<PageResponse<MessageResponse>>> = _messageListLiveData

    /**
     * 经销商列表
     */
    fun distributorList(
        searchKey: String?,
        type: String?,
        lastId: String?,
        longitude: Double?,
        latitude: Double?,
        city: String?
    ) = launch(_distributorListLiveData) {
        // Page size is fixed at 20; all filter, location and lastId arguments, nulls included, are
        // forwarded to ServeApi unchanged.
        serveApi.distributorMoreList(searchKey, type, lastId, longitude, latitude, city, 20)
    }

    /**
     * 预约维修
     */
    fun maintenance(body: VehicleSubscribeRequest) = launch(_distributorLiveData) {
        serveApi.maintenance(body)
    }

    /**
     * 维修预约记录
     */
    fun maintenancePageList(lastId: String?) = launch(_maintenanceListLiveData) {
        serveApi.maintenancePageList(lastId, 20)
    }

    /**
     * 消息（车辆消息列表）
     */
    fun messageVehicleList(id: String, state: VehicleMessageTypeEnum, lastId: String?) = launch(_messageListLiveData) {
        // Sends the enum's state property, not the enum itself, with the same fixed page size of
        // 20.
        serveApi.messageVehicleList(id, state.state, lastId, 20)
    }

    /**
     * 消息（车辆）已读
     */
    fun messageVehicleRead(id: String) = launch(_messageReadLiveData) {
        serveApi.messageVehicleRead(id).apply {
            isSuccess()
        }
    }

    /**
     * 车辆状态（防盗模块）
     */
    fun queryRobberyState(id: String) = launch(_robberyStateLiveData) {
        serveApi.queryRobberyState(id)
    }

    /**
     * 锁车（防盗模块）
     */
    fun robberyLock(id: String) = launch(_robberyLockLiveData) {
        serveApi.robberyLock(id)
    }

    /**
     * 预约试驾
     */
    fun testDrive(body: VehicleSubscribeRequest) = launch(_distributorLiveData) {
        // Posts to the same holder as maintenance, so an observer of distributorLiveData must keep
        // track of which booking it started.
        serveApi.testDrive(body)
    }

}
