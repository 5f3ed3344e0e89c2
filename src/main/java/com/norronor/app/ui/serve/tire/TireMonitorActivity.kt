/*
 * Shows tire data for one device. start() passes the device code as an extra, and onCreate
 * registers the LiveData observer before querying. The query shows the loading view, and the
 * observer hides it, then either hands the data to the delegate or toasts the error message.
 */
package com.norronor.app.ui.serve.tire

import android.content.Context
import android.content.Intent

import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.VehicleModel

import library.common.framework.logic.ViewModelProviders

class TireMonitorActivity:BaseActivity<TireMonitorDelegate>() {

    private val vehicleModel: VehicleModel by lazy { ViewModelProviders.of(this, VehicleModel::class.java) }

    /**
     * A missing or null extra becomes "", and that empty code is still queried.
     */
    private val deviceCode: String by lazy {  intent.getStringExtra(Extra_DeviceCode) ?: "" }

    companion object{
        private const val Extra_DeviceCode = "deviceCode"

        @JvmStatic
        fun start(context: Context, deviceCode: String?){
            val starter = Intent(context, TireMonitorActivity::class.java)
            starter.putExtra(Extra_DeviceCode, deviceCode)
            context.startActivity(starter)
        }
    }

    override fun getDelegateClass(): Class<TireMonitorDelegate> {
        return TireMonitorDelegate::class.java
    }

    override fun onCreate() {
        super.onCreate()

        observeLiveData()
        query()
    }

    private fun observeLiveData(){
        observe(vehicleModel.tireMonitorLiveData) {
            // The loading view is hidden on success and on failure alike.
            viewDelegate.hideLoadView()
            if (it.isSuccess) {
                viewDelegate.setData(it.data)
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    private fun query(){
        viewDelegate.showLoadView()
        vehicleModel.tireMonitor(deviceCode)
    }
}
