/*
 * Runs a vehicle self-check screen. It sends a "self_checking" command for the equipment code,
 * then polls the returned record id on a one-second cycle until a final state arrives or six
 * queries are used up. Three LiveData observers on one shared VehicleModel drive the delegate's
 * progress bar and page state. Success, a failed fault-list fetch or running out of queries leads
 * to the normal page, or to a bind request when isBindTbox is set. Failed shows the fault list,
 * and the retry button resets the counter and record id before resending.
 */
package com.norronor.app.ui.serve.checkv2

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.viewModelScope

import com.peugeotmotor.app.R
import com.norronor.app.api.responses.BindTboxRequest
import com.norronor.app.api.responses.EquipmentCheckingResponse
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.VehicleModel
import com.norronor.app.model.enums.EquipmentFaultStateEnum
import com.norronor.app.ui.serve.maintenance.MaintenanceActivity

import kotlinx.coroutines.cancel

import library.common.framework.logic.ViewModelProviders

class VehicleCheckingV2Activity : BaseActivity<VehicleCheckingV2Delegate>() {
    /**
     * Set only when the command succeeds; checking() returns early while it is null, so polling
     * cannot start before a record exists.
     */
    private var curRecordId: String? = null

    /**
     * Falls back to an empty string when the extra is absent; it is only used in the bind request.
     */
    private val vehicleId by lazy {
        intent.getStringExtra("vehicleId") ?: ""
    }

    /**
     * 查询指令是否执行完成的次数
     * 最多查六次，不超过五秒自检完成或失败，自检完成和失败都显示具体的页面
     * 超过五秒，显示自检完成
     */
    private var executeCount = 6

    private val equipmentCode by lazy {
        intent.getStringExtra("equipmentCode") ?: ""
    }

    /**
     * 是否要绑定tbox
     */
    private val isBindTbox by lazy {
        intent.getBooleanExtra("isBindTbox", false)
    }

    private val vehicleModel by lazy {
        ViewModelProviders.of(this, VehicleModel::class.java)
    }

    /**
     * Main-looper handler that holds every delayed poll and page switch, so onDestroy can clear
     * them all at once.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun checking() {
        val id = curRecordId ?: return
        // Post-decrement: a count of 6 passes and becomes 5, so calls one to six query and the
        // seventh sees 0 and reports Success instead.
        if (executeCount-- > 0) {
            viewDelegate.setRandomProgress()
            vehicleModel.vehicleCheckingV2(id)
        } else {
            //5秒后，还没结果，更新成自检成功，然后，停止查状态
            showFinishPageByState(EquipmentFaultStateEnum.Success)
        }
    }

    private fun checkingStart() {
        vehicleModel.sendVehicleCommand(
            equipmentCode,
            "self_checking"
        )
    }

    private fun observeCommandLiveData() = observe(vehicleModel.vehicleCommandLiveData) {
        if (it.isSuccess) {
            // The command's data is the record id that each later query polls.
            curRecordId = it.data
            checking()
        } else {
            viewDelegate.showToast(it.msg)
        }
    }

    private fun observeLiveData() = observe(vehicleModel.faultListLiveData) {
        if (it.isSuccess) {
            val r = it.data
            // States outside the four handled ones fall into the empty branch, which schedules
            // nothing, so polling stops there.
            when (EquipmentFaultStateEnum.of(r?.commandState)) {
                EquipmentFaultStateEnum.Pending,
                EquipmentFaultStateEnum.Processing -> {
                    // Each retry uses one count, so a record still pending after six queries ends
                    // as Success.
                    handler.postDelayed({
                        checking()
                    }, 1000)
                }
                EquipmentFaultStateEnum.Success -> {
                    // The result page waits for the delegate's progress animation to finish first.
                    viewDelegate.setDelayAnimProgress {
                        showFinishPageByState(EquipmentFaultStateEnum.Success)
                    }
                }
                EquipmentFaultStateEnum.Failed -> {
                    viewDelegate.setDelayAnimProgress {
                        showFinishPageByState(EquipmentFaultStateEnum.Failed, it.data)
                    }
                }
                else -> {

                }
            }
        } else {
            //获取故障列表失败，显示自检结果成功页面
            showFinishPageByState(EquipmentFaultStateEnum.Success)
        }
    }

    private fun observeVehicleModuleBindTboxLiveData() =
        observe(vehicleModel.vehicleModuleBindTboxLiveData) {
            if (it.isSuccess) {
                viewDelegate.setState(VehicleCheckingV2Delegate.CheckState.bindTboxState)
            } else {
                viewDelegate.showToast(it.msg)
                // A failed bind shows the message and closes the screen.
                this@VehicleCheckingV2Activity.finish()
            }
        }

    /**
     * Must run before resending; otherwise the counter stays used up from the last run and the
     * first poll would report Success at once.
     */
    private fun resetRecord() {
        executeCount = 6
        curRecordId = null
        viewDelegate.setProgress(0)
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({
            //重置计数
            resetRecord()
            // 重新检查车辆
            viewDelegate.setState(VehicleCheckingV2Delegate.CheckState.checkingState)
            checkingStart()
        }, R.id.tvAgain)
        viewDelegate.setOnClickListener({
            MaintenanceActivity.start(this@VehicleCheckingV2Activity)
        }, R.id.btnSubscribe)
    }

    /**
     * 根据状态更新页面
     */
    private fun showFinishPageByState(
        state: EquipmentFaultStateEnum,
        response: EquipmentCheckingResponse? = null
    ) {
        // The bar jumps to 100 first, and the page switches 200 ms later.
        viewDelegate.setProgress(100)
        handler.postDelayed({
            when (state) {
                EquipmentFaultStateEnum.Failed -> {
                    // A null response or fault list shows a count of 0 and hands the adapter null.
                    val size = response?.faults?.size ?: 0
                    viewDelegate.viewBinding.warnCountText.text =
                        getString(R.string.vehicle_checked_record, size)
                    viewDelegate.setState(VehicleCheckingV2Delegate.CheckState.warnState)
                    viewDelegate.vehicleWarnAdapter.setDataSource(response?.faults)
                    viewDelegate.vehicleWarnAdapter.notifyDataSetChanged()
                }

                EquipmentFaultStateEnum.Success -> {
                    // With binding requested, the page changes only when the bind result arrives.
                    if (isBindTbox) {
                        startBindTbox()
                    } else {
                        viewDelegate.setState(VehicleCheckingV2Delegate.CheckState.normalState)
                    }
                }

                EquipmentFaultStateEnum.Pending, EquipmentFaultStateEnum.Processing -> {
                    //就不应该来这里
                }
            }
        }, 200)
    }

    private fun startBindTbox() {
        vehicleModel.vehicleBindTbox(vehicleId, BindTboxRequest(equipmentCode))
    }

    override fun getDelegateClass(): Class<VehicleCheckingV2Delegate> {
        return VehicleCheckingV2Delegate::class.java
    }

    /**
     * All observers are registered before the first command is sent.
     */
    override fun onCreate() {
        super.onCreate()
        // 监听检查命令发送情况
        observeCommandLiveData()
        //监听检查结果
        observeLiveData()
        //监听TBox绑定结果
        observeVehicleModuleBindTboxLiveData()
        // 发送检查命令
        checkingStart()
        // 设置点击监听
        setListeners()
    }

    override fun onDestroy() {
        // Dropping the queued callbacks keeps polls and page switches from running after destroy,
        // and cancelling viewModelScope stops requests still in flight.
        handler.removeCallbacksAndMessages(null)
        vehicleModel.viewModelScope.cancel()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, isBindTbox: Boolean? = false, vehicleId: String? = null, code: String?) {
            val intent = Intent(context, VehicleCheckingV2Activity::class.java)
            // These extra keys must match the ones the lazy fields read.
            intent.putExtra("vehicleId", vehicleId)
            intent.putExtra("isBindTbox", isBindTbox)
            intent.putExtra("equipmentCode", code)
            context.startActivity(intent)
        }
    }
}
