/*
 * Confirms adding a vehicle that was found by VIN. start() passes a VehicleVinInfo under
 * "vehicle", and the Save button sends its VIN code, dbId and dbModel through
 * CarModel.vinVehicleAdd while a progress indicator shows. The result arrives on
 * vinVehicleAddLiveData, observed from onCreate. Each result hides the progress; success toasts,
 * posts true to NotifyReSubscribeMqttLiveData and closes the screen, while failure toasts the
 * returned message.
 */
package com.norronor.app.ui.serve.vehicle.add

import android.content.Context
import android.content.Intent

import com.norronor.app.api.responses.VehicleVinInfo
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.CarModel
import com.norronor.app.model.observable.NotifyReSubscribeMqttLiveData

import com.peugeotmotor.app.R

import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.widget.ToastHelper

class VehicleAddActivity : BaseActivity<VehicleAddDelegate>() {
    private val carModel by lazy { ViewModelProviders.of(this, CarModel::class.java) as CarModel }
    /**
     * The !! means a launch without the "vehicle" extra throws on first use, in save().
     */
    private val vehicleInfo by lazy { intent.getParcelableExtra<VehicleVinInfo>("vehicle")!! }

    private fun observeLiveData() {
        observe(carModel.vinVehicleAddLiveData) {
            viewDelegate.hideProgress()
            if (it.isSuccess) {
                viewDelegate.showToast(getString(R.string.user_car_add_success))
                NotifyReSubscribeMqttLiveData.INSTANCE.postValue(true)
                finish()
            } else ToastHelper.showToast(this, it.msg)
        }
    }

    private fun save() {
        viewDelegate.showProgress(getString(R.string.user_car_add_loading))
        // Nothing blocks a second tap here, so each press of Save issues another request.
        carModel.vinVehicleAdd(vehicleInfo.vinCode, vehicleInfo.dbId, vehicleInfo.dbModel)
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({ save() }, R.id.btnSave)
    }

    override fun onCreate() {
        super.onCreate()
        setListeners()
        observeLiveData()
    }

    override fun getDelegateClass() = VehicleAddDelegate::class.java

    companion object {
        @JvmStatic
        fun start(context: Context, vehicle: VehicleVinInfo) {
            val intent = Intent(context, VehicleAddActivity::class.java).apply {
                putExtra("vehicle", vehicle)
            }
            context.startActivity(intent)
        }
    }
}
