/*
 * Exposes device OTA operations (part version listing, update, rollback, update status and part
 * reset). Each method passes one DeviceOtaApi call, together with a private MutableLiveData, to
 * the inherited launch, and callers observe the matching read-only LiveData. The API client is
 * built once on first use and shared by every method. The calls are independent, and nothing here
 * orders them or keeps state beyond the LiveData values.
 */
package com.norronor.app.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norronor.app.api.DeviceOtaApi
import com.norronor.app.api.responses.OTAUpdateResponse
import com.norronor.app.api.responses.OTAVersionListResponse
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.framework.InfoResult

class DeviceOtaModel : AppModel() {

    /**
     * 车辆部件版本数据
     */
    private val _otaVersionListLiveData = MutableLiveData<InfoResult<List<OTAVersionListResponse>>>()
    /**
     * The cast only narrows the type to the same object, so observers see whatever launch writes
     * into the private field.
     */
    val otaVersionListLiveData = _otaVersionListLiveData as LiveData<InfoResult<List<OTAVersionListResponse>>>

    /**
     * ota升级
     */
    private val _otaUpdateLiveData = MutableLiveData<InfoResult<String>>()
    val otaUpdateLiveData = _otaUpdateLiveData as LiveData<InfoResult<String>>

    /**
     * ota回滚
     */
    private val _otaRollbackLiveData = MutableLiveData<InfoResult<String>>()
    val otaRollbackLiveData = _otaRollbackLiveData as LiveData<InfoResult<String>>

    /**
     * ota升级状态
     */
    private val _otaUpdateStateLiveData = MutableLiveData<InfoResult<OTAUpdateResponse>>()
    val otaUpdateStateLiveData = _otaUpdateStateLiveData as LiveData<InfoResult<OTAUpdateResponse>>

    /**
     * ota部件重启
     */
    private val _otaEquResetLiveData = MutableLiveData<InfoResult<String>>()
    val otaEquResetLiveData = _otaEquResetLiveData as LiveData<InfoResult<String>>

    /**
     * Built through the inherited create on first access, so a model that is never asked for data
     * creates no client.
     */
    private val deviceOtaApi by lazy {
        create(DeviceOtaApi::class.java)
    }

    /**
     * 部件升级状态
     */
    fun getOtaEquUpdateState(equCode: String, scheduleId: String) {
        launch(_otaUpdateStateLiveData) {
            deviceOtaApi.getOtaEquUpdateState(equCode, scheduleId)
        }
    }

    /**
     * 部件列表
     */
    fun otaEquList(equCode: String) {
        launch(_otaVersionListLiveData) {
            deviceOtaApi.otaEquList(equCode)
        }
    }

    /**
     * 根据车辆ID查询部件列表
     */
    fun otaEquListByVehicleId(vehicleId: String) {
        // Shares its target with otaEquList, so an observer of otaVersionListLiveData cannot tell
        // which of the two queries produced the current list.
        launch(_otaVersionListLiveData) {
            deviceOtaApi.otaEquListByVehicleId(vehicleId)
        }
    }

    /**
     * 部件重启
     */
    fun otaEquReset(equCode: String) {
        launch(_otaEquResetLiveData) { deviceOtaApi.otaEquReset(equCode) }
    }

    /**
     * 部件升级
     */
    fun otaEquUpdate(equCode: String, otaType: String) {
        launch(_otaUpdateLiveData) { deviceOtaApi.otaEquUpdate(equCode, otaType) }
    }

    /**
     * 回滚到指定版本
     */
    fun otaRollback(equCode: String, versionId: String) {
        launch(_otaRollbackLiveData) { deviceOtaApi.otaRollback(equCode, versionId) }
    }
}
