/*
 * Runs a chain of two requests. The connected vehicle id leads to a dashboard request, whose
 * equipment code starts a vehicle check, and the check's groups fill the list. The search
 * animation runs from the first request until the check result or an error arrives. An empty
 * result and the lack of a connected vehicle each show the empty view with their own message.
 */
package com.norronor.app.ui.serve.fault

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.VehicleModel
import com.norronor.app.model.observable.DeviceBleConnectedLiveData
import com.norronor.app.model.observable.DeviceWifiConnectedLiveData
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders

/**
 * Fault search on the vehicle whose meter is connected (over Wi-Fi, else Bluetooth): its
 * dashboard gives the device code, and a check of that device lists each part normal or faulty.
 * With no meter connected it says so.
 */
class FaultSearchActivity : BaseActivity<FaultSearchDelegate>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, FaultSearchActivity::class.java))
        }
    }

    private val vehicleModel by lazy { ViewModelProviders.of(this, VehicleModel::class.java) }

    override fun getDelegateClass(): Class<FaultSearchDelegate> = FaultSearchDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        observe(vehicleModel.singleDashBoardLiveData) {
            // A success that carries no data is handled as an error, so the chain stops and the
            // animation ends with the server message.
            if (it.isSuccess && it.data != null) {
                vehicleModel.vehicleCheckingStart(it.data.equipmentCode)
            } else {
                showError(it.msg)
            }
        }
        // The check result ends the search whether it succeeded or failed.
        observe(vehicleModel.vehicleSelfLiveData) {
            viewDelegate.setSearching(false)
            if (it.isSuccess) {
                viewDelegate.adapter.setDataSource(it.data?.groups)
                // When the check returns no groups, realItemCount is 0 and the empty view with the
                // no-fault message is shown.
                if (viewDelegate.adapter.realItemCount == 0) {
                    viewDelegate.showLoadEmpty(getString(R.string.fault_search_empty))
                }
            } else {
                showError(it.msg)
            }
        }
        // Wi-Fi comes first: the Bluetooth value is read only when the Wi-Fi value is null or
        // empty.
        val wifiVehicleId = DeviceWifiConnectedLiveData.value
        val vehicleId = if (!TextUtils.isEmpty(wifiVehicleId)) wifiVehicleId else DeviceBleConnectedLiveData.value
        if (TextUtils.isEmpty(vehicleId)) {
            viewDelegate.setSearching(false)
            viewDelegate.showLoadEmpty(getString(R.string.fault_search_no_device))
        } else {
            viewDelegate.setSearching(true)
            // The !! holds because TextUtils.isEmpty returned false, which rules out null.
            vehicleModel.singleVehicleDashboard(vehicleId!!)
        }
    }

    /**
     * Ends the animation before showing the message, so an error in either step leaves the screen
     * still.
     */
    private fun showError(msg: String?) {
        viewDelegate.setSearching(false)
        viewDelegate.showToast(msg)
    }
}
