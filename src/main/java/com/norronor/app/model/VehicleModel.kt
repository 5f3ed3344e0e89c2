/*
 * Wraps vehicle-related VehicleApi endpoints for the UI layer. Each public method hands one
 * private MutableLiveData and a block that calls a single endpoint to the inherited launch, and
 * observers read the result through the matching read-only LiveData. Every request has its own
 * LiveData, so results from different calls don't mix. Two methods also notify app-wide
 * observables when their request succeeds.
 */
package com.norronor.app.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norronor.app.api.VehicleApi
import com.norronor.app.api.responses.BindDeviceRequest
import com.norronor.app.api.responses.BindTboxRequest
import com.norronor.app.api.responses.DashBoardInfo
import com.norronor.app.api.responses.DeviceTopParamRequest
import com.norronor.app.api.responses.EquipmentCheckingResponse
import com.norronor.app.api.responses.EquipmentResponse
import com.norronor.app.api.responses.ProductConfig
import com.norronor.app.api.responses.TireMonitorInfo
import com.norronor.app.api.responses.VehicleParamInfo
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.model.observable.VehicleBindTboxSuccessLiveData
import com.norronor.app.model.observable.VehicleParamLiveData

class VehicleModel : AppModel() {

    /**
     * Built through the inherited create on first use and then reused for every call on this
     * instance.
     */
    private val vehicleApi by lazy {
        create(VehicleApi::class.java)
    }

    /**
     * Each result has a private mutable field paired with a public LiveData view, so only this
     * class can post results.
     */
    private val _vehicleSelfLiveData = MutableLiveData<InfoResult<EquipmentResponse>>()
    val vehicleSelfLiveData: LiveData<InfoResult<EquipmentResponse>> = _vehicleSelfLiveData

    /**
     * vehicleChecking fills this field and vehicleCheckingStart fills _vehicleSelfLiveData. Both
     * carry EquipmentResponse, so observers tell the two calls apart by which field they watch.
     */
    private val _listLiveData = MutableLiveData<InfoResult<EquipmentResponse>>()
    val listLiveData: LiveData<InfoResult<EquipmentResponse>> = _listLiveData

    private val _faultListLiveData = MutableLiveData<InfoResult<EquipmentCheckingResponse>>()
    val faultListLiveData: LiveData<InfoResult<EquipmentCheckingResponse>> = _faultListLiveData


    private val _vehicleModuleBindTboxLiveData = MutableLiveData<InfoResult<String>>()
    val vehicleModuleBindTboxLiveData: LiveData<InfoResult<String>> = _vehicleModuleBindTboxLiveData

    private val _vehicleCommandLiveData = MutableLiveData<InfoResult<String>>()
    val vehicleCommandLiveData: LiveData<InfoResult<String>> = _vehicleCommandLiveData

    private val _tireMonitorLiveData = MutableLiveData<InfoResult<TireMonitorInfo>>()
    val tireMonitorLiveData: LiveData<InfoResult<TireMonitorInfo>> = _tireMonitorLiveData

    private val _singleDashBoardLiveData = MutableLiveData<InfoResult<DashBoardInfo>>()
    val singleDashBoardLiveData: LiveData<InfoResult<DashBoardInfo>> = _singleDashBoardLiveData

    private val _vehicleParamListLiveData =
        MutableLiveData<InfoResult<List<VehicleParamInfo>>>()
    val vehicleParamListLiveData: LiveData<InfoResult<List<VehicleParamInfo>>> =
        _vehicleParamListLiveData

    private val _dashBoardHeartLiveData = MutableLiveData<InfoResult<DashBoardInfo>>()
    val dashBoardHeartLiveData: LiveData<InfoResult<DashBoardInfo>> = _dashBoardHeartLiveData

    /**
     * Typed as Any because callers only check whether the update succeeded, not its payload.
     */
    private val _vehicleParamTopUpdateLiveData = MutableLiveData<InfoResult<Any>>()
    val vehicleParamTopUpdateLiveData: LiveData<InfoResult<Any>> =
        _vehicleParamTopUpdateLiveData

    private val _vehicleClearFaultsLiveData = MutableLiveData<InfoResult<Any>>()
    val vehicleClearFaultsLiveData: LiveData<InfoResult<Any>> =
        _vehicleClearFaultsLiveData

    private val _vehicleBindDeviceLiveData = MutableLiveData<InfoResult<Any>>()
    val vehicleBindDeviceLiveData: LiveData<InfoResult<Any>> = _vehicleBindDeviceLiveData


    private val _productConfigLiveData = MutableLiveData<InfoResult<ProductConfig>>()
    val productConfigLiveData: LiveData<InfoResult<ProductConfig>> = _productConfigLiveData

    /**
     * Posts to its own field, separate from singleVehicleDashboard, even though both deliver
     * DashBoardInfo.
     */
    fun dashboardHeartData(code: String) {
        launch(_dashBoardHeartLiveData) {
            vehicleApi.dashboardHeartData(code)
        }
    }

    fun productConfig(productId: String) {
        launch(_productConfigLiveData) {
            vehicleApi.productConfig(productId)
        }
    }

    fun sendVehicleCommand(equipmentCode: String, command: String) {
        launch(_vehicleCommandLiveData) {
            vehicleApi.sendVehicleCommand(equipmentCode, command)
        }
    }

    fun singleVehicleDashboard(id: String) {
        launch(_singleDashBoardLiveData) {
            vehicleApi.singleVehicleDashboard(id)
        }
    }

    fun tireMonitor(equipmentCode: String) {
        launch(_tireMonitorLiveData) {
            vehicleApi.tireMonitor(equipmentCode)
        }
    }

    fun vehicleBindDevice(vehicleId: String, dbId: String, dbModel: String?) {
        launch(_vehicleBindDeviceLiveData) {
            // dbModel may be null and goes into the request body as it is.
            vehicleApi.vehicleBindDevice(vehicleId, BindDeviceRequest(dbId, dbModel))
        }
    }

    fun vehicleBindTbox(vehicleId: String, body: BindTboxRequest) {
        launch(_vehicleModuleBindTboxLiveData) {
            // also returns the same result to launch, so this LiveData still receives it whatever
            // the outcome.
            vehicleApi.vehicleBindTbox(vehicleId, body).also {
                if (it.isSuccess()){
                    // Only on success is the returned data also posted to the shared
                    // VehicleBindTboxSuccessLiveData.INSTANCE, so observers outside this model
                    // learn of the bind. postValue can be called off the main thread.
                    VehicleBindTboxSuccessLiveData.INSTANCE.postValue(it.data)
                }
            }
        }
    }


    fun vehicleChecking(deviceCode: String) {
        launch(_listLiveData) {
            vehicleApi.vehicleChecking(deviceCode)
        }
    }

    fun vehicleCheckingStart(deviceCode: String) {
        launch(_vehicleSelfLiveData) {
            vehicleApi.vehicleCheckingStart(deviceCode)
        }
    }

    /**
     * Looks up results by the record id of a check, not by a device code. It fills the fault list
     * rather than the equipment fields.
     */
    fun vehicleCheckingV2(recordId: String) {
        launch(_faultListLiveData) {
            vehicleApi.vehicleCheckingV2(recordId)
        }
    }

    /*    获取车辆参数 */
    fun vehicleParamList(vehicleId: String) {
        launch(_vehicleParamListLiveData) {
            // Calls vehicleDataList, so the endpoint name differs from the method name.
            vehicleApi.vehicleDataList(vehicleId)
        }
    }

    fun vehicleTopParamUpdate(body: DeviceTopParamRequest) {
        launch(_vehicleParamTopUpdateLiveData) {
            // The endpoint is vehicleDataTopSet. As with the tbox bind, the result still goes to
            // launch unchanged.
            vehicleApi.vehicleDataTopSet(body).also {
                if (it.isSuccess()){
                    // Only a true flag is broadcast, not the response. Listeners must fetch fresh
                    // parameters themselves, for example by calling vehicleParamList.
                    VehicleParamLiveData.postValue(true)
                }
            }
        }
    }

    /*    故障清除 */
    fun vehicleTopParamUpdate(code: String) {
        // This overload shares its name with the request-body update and is chosen by its String
        // argument. It posts to _vehicleClearFaultsLiveData, not the param-update field, and
        // broadcasts nothing on success.
        launch(_vehicleClearFaultsLiveData) {
            vehicleApi.vehicleClearFaults(code)
        }
    }


}
