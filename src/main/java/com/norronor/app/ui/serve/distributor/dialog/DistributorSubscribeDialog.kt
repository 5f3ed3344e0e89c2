/*
 * A centred booking dialog lets the user pick a vehicle model and an appointment time through
 * sub-dialogs, then confirm sends a maintenance or test-drive request through ServeModel. onCreate
 * reads the lateinit fields, so they must be assigned before the dialog is shown, which show()
 * does. The choices live in vehicleId and appointmentTime until submit reads them. The model's
 * result LiveData either opens a result dialog or toasts the error message.
 */
package com.norronor.app.ui.serve.distributor.dialog

import android.annotation.SuppressLint
import android.view.Gravity

import androidx.fragment.app.FragmentActivity

import com.peugeotmotor.app.R
import com.norronor.app.api.requests.VehicleSubscribeRequest
import com.norronor.app.api.responses.DistributorResponse
import com.norronor.app.base.framework.BaseDialog
import com.norronor.app.base.util.DateUtil
import com.norronor.app.model.ServeModel
import com.norronor.app.model.enums.DistributorTypeEnum
import com.norronor.app.ui.serve.distributor.dialog.model.VehicleModelListDialog
import com.norronor.app.ui.serve.distributor.dialog.result.SubscribeResultDialog
import com.norronor.app.ui.serve.distributor.dialog.time.SubscribeTimeListDialog

import library.common.framework.logic.ViewModelProviders

class DistributorSubscribeDialog : BaseDialog<DistributorSubscribeDelegate>() {

    @SuppressLint("StaticFieldLeak")
    private lateinit var activity: FragmentActivity
    private lateinit var distributorType: DistributorTypeEnum
    private lateinit var distributorInfo: DistributorResponse
    private var vehicleId: String? = null
    private var appointmentTime: String? = null

    private val serveModel by lazy { ViewModelProviders.of(this, ServeModel::class.java) }

    companion object {
        fun show(
            activity: FragmentActivity,
            distributorType: DistributorTypeEnum,
            distributorInfo: DistributorResponse
        ): DistributorSubscribeDialog {
            val dialog = DistributorSubscribeDialog()
            dialog.activity = activity
            dialog.distributorType = distributorType
            dialog.distributorInfo = distributorInfo
            dialog.show(activity.supportFragmentManager, "DistributorSubscribeDialog")
            return dialog
        }
    }

    override fun getDelegateClass(): Class<DistributorSubscribeDelegate> =
        DistributorSubscribeDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        setPercent(0.85f, 0f, Gravity.CENTER)

        // Views are filled before listeners are attached, so the labels and hints are in place
        // before any click can reach them.
        viewDelegate.setData(distributorType, distributorInfo)
        observeLiveData()
        setListeners()
    }


    private fun observeLiveData() {
        observe(serveModel.distributorLiveData) { result ->
            if (result.isSuccess) {
                // Success opens a result dialog, and its check callback dismisses this dialog.
                SubscribeResultDialog.show(requireActivity())
                    .setCheckListener {
                        dismiss()
                    }
            } else {
                viewDelegate.showToast(result.msg)
            }
        }
    }

    private fun setListeners() {

        viewDelegate.setOnClickListener({
            // The current vehicleId goes along, null until a model has been picked. The callback
            // stores the new id and shows its name.
            VehicleModelListDialog.show(
                activity, distributorInfo.id, distributorType, vehicleId
            )
                .setCheckListener { modelId, modelName ->
                    vehicleId = modelId
                    viewDelegate.viewBinding.g.text = modelName
                }
        }, R.id.tvCarModelValue)

        viewDelegate.setOnClickListener({
            val dialog = SubscribeTimeListDialog.show(activity, appointmentTime)
            dialog.setCheckListener { day, time ->
                    val _time = day + " " + time.name + ":00"
                    val b = DateUtil.compareSecond(DateUtil.getNowDate(), _time)
                    // Only a time that passes compareSecond against now is kept. The time list
                    // then closes; otherwise it stays open and a toast explains why.
                    if(b){
                        appointmentTime = _time
                        viewDelegate.viewBinding.l.text = appointmentTime
                        dialog.dismissAllowingStateLoss()
                    }else{
                        viewDelegate.showToast(getString(R.string.vehicle_subscribe_time_tips))
                    }
                }

        }, R.id.tvTimeValue)

        viewDelegate.setOnClickListener({ submit() }, com.norronor.amap.R.id.tvConfirm)

        // The close icon and the cancel button both dismiss the dialog without sending anything.
        viewDelegate.setOnClickListener({ dismissAllowingStateLoss() }, R.id.ivClose, com.norronor.amap.R.id.tvCancel)
    }

    private fun submit() {
        // Local copies let the null check smart-cast the mutable fields. If either choice is
        // missing, nothing is sent and no message is shown.
        val id = vehicleId
        val time = appointmentTime
        if (id != null && time != null) {
            val request = VehicleSubscribeRequest(id, distributorInfo.id, time)
            // Only the Maintenance type calls maintenance(). Every other type is sent as a test
            // drive.
            if (distributorType == DistributorTypeEnum.Maintenance){
                serveModel.maintenance(request)
            } else {
                serveModel.testDrive(request)
            }
        }
    }
}
