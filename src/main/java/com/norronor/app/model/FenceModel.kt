/*
 * Exposes electric fence lookup, edit and close for a vehicle. Each method passes one FenceApi
 * call, with its own private MutableLiveData, to the inherited launch, and callers observe the
 * read-only counterparts. The API client is created lazily once and reused.
 */
package com.norronor.app.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norronor.app.api.FenceApi
import com.norronor.app.api.requests.ElectricFenceRequest
import com.norronor.app.api.responses.ElectricFenceInfo
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.framework.InfoResult

class FenceModel: AppModel() {
    /**
     * 电子围栏信息
     */
    private val _electricFenceInfoLiveData = MutableLiveData<InfoResult<ElectricFenceInfo>>()
    val electricFenceInfoLiveData = _electricFenceInfoLiveData as LiveData<InfoResult<ElectricFenceInfo>>

    /**
     * 电子围栏编辑
     */
    private val _electricFenceEditLiveData = MutableLiveData<InfoResult<*>>()
    /**
     * Star-projected, so observers receive the edit payload only as an unknown type.
     */
    val electricFenceEditLiveData = _electricFenceEditLiveData as LiveData<InfoResult<*>>

    /**
     * 电子围栏关闭
     */
    private val _electricFenceCloseLiveData = MutableLiveData<InfoResult<*>>()
    val electricFenceCloseLiveData = _electricFenceCloseLiveData as LiveData<InfoResult<*>>

    private val fenceApi by lazy {
        create(FenceApi::class.java)
    }

    /**
     * 电子围栏关闭
     */
    fun electricFenceClose(vehicleId: String) {
        launch(_electricFenceCloseLiveData) { fenceApi.electricFenceClose(vehicleId) }
    }

    /**
     * 电子围栏编辑
     */
    fun electricFenceEdit(vehicleId: String, fenceRadius: String) {
        // Both arguments are wrapped into one ElectricFenceRequest body, and fenceRadius stays a
        // String, so this model passes it on without any parsing.
        launch(_electricFenceEditLiveData) { fenceApi.electricFenceEdit(ElectricFenceRequest(vehicleId, fenceRadius)) }
    }

    /**
     * 根据车辆ID查询电子围栏信息
     */
    fun electricFenceInfoById(vehicleId: String) {
        launch(_electricFenceInfoLiveData) { fenceApi.electricFenceById(vehicleId) }
    }
}
