/*
 * Runs a vehicle self-check screen: it sends a self-checking command for the equipment, polls the
 * returned record id until the check succeeds, fails or runs out of attempts, and then shows a
 * result page. Responses for the command, the polls, the tbox binding and fault clearing arrive
 * through LiveData observers on VehicleModel, all registered in onCreate before the first command
 * goes out. The record id and the remaining poll count are the state shared between callbacks, and
 * resetChecking restores both before a re-run. A main-looper Handler spaces polls one second apart
 * and delays result rendering by 200 ms, and onDestroy clears its queue.
 */
package com.norronor.app.ui.serve.checkv3

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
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

class VehicleCheckingV3Activity : BaseActivity<VehicleCheckingV3Delegate>() {
    /**
     * 车辆id
     */
    private val vehicleId: String by lazy { intent.getStringExtra("vehicleId") ?: "" }

    /**
     * 设备code
     */
    private val equipmentCode: String by lazy { intent.getStringExtra("equipmentCode") ?: "" }

    /**
     * 是否绑定tbox
     */
    private val isBindTbox: Boolean by lazy { intent.getBooleanExtra("isBindTbox", false) }

    /**
     * 车辆model层
     */
    private val vehicleModel: VehicleModel by lazy {
        ViewModelProviders.of(this, VehicleModel::class.java)
    }

    /**
     * v2写死 最多执行6次
     */
    private var executeCount = 6

    /**
     * 上一个状态的recordId
     */
    private var curRecordId: String? = null

    /**
     * Bound to the main looper, so delayed polls and result rendering run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getDelegateClass(): Class<VehicleCheckingV3Delegate> =
        VehicleCheckingV3Delegate::class.java

    override fun onCreate() {
        super.onCreate()
        observeCommandLiveData()
        observeLiveData()
        observeVehicleModuleBindTboxLiveData()
        observeVehicleClearFaultsLiveData()
        // Observers are registered first so each response to this command has a handler.
        checkingStart()
        setListeners()
    }

    /**
     * 正在查询服务
     */
    private fun checking() {
        // A null record id means no poll is sent and the flow stops here.
        curRecordId?.let {
            // Post-decrement: starting from 6, the values 6 to 1 each allow a poll, so six polls
            // run and the seventh call takes the else branch.
            if (executeCount-- > 0) {
                viewDelegate.setRandomProgress()
                vehicleModel.vehicleCheckingV2(it)
            } else {
                // Once the poll budget is spent, the result page shows the Success state with no
                // response data, so mileage and fault list are null.
                showFinishPageByState(EquipmentFaultStateEnum.Success)
            }
        }
    }

    /**
     * 开启服务
     */
    private fun checkingStart() {
        vehicleModel.sendVehicleCommand(equipmentCode, "self_checking")
    }

    /**
     * 订阅指令返回
     */
    private fun observeCommandLiveData() {
        observe(vehicleModel.vehicleCommandLiveData) {
            if (it.isSuccess()) {
                // The command's data is taken as the record id that every later poll uses.
                curRecordId = it.data as String?
                checking()
            } else {
                // On a failed command the animation stops and no polling starts.
                viewDelegate.viewBinding.lottieAnimation.cancelAnimation()
                viewDelegate.showToast(it.msg)
            }
        }
    }

    /**
     * 自检流水返回状态返回 延迟处理
     */
    private fun observeLiveData() {
        observe(vehicleModel.faultListLiveData) {
            if (it.isSuccess()) {
                val state = EquipmentFaultStateEnum.of(it.data?.commandState)
                when (state) {
                    // Each Pending or Processing reply schedules one more checking call after 1000
                    // ms, and each such call uses one unit of the poll budget.
                    EquipmentFaultStateEnum.Processing, EquipmentFaultStateEnum.Pending -> handler.postDelayed(
                        {
                            checking()
                        }, 1000
                    )
                    EquipmentFaultStateEnum.Success -> {// .成功直接跳转到结果页
                        // The response data is passed on so the result page can show its mileage
                        // and faults.
                        viewDelegate.setDelayAnimProgress { showFinishPageByState(EquipmentFaultStateEnum.Success, it.data) }
                    }
                    EquipmentFaultStateEnum.Failed -> {// .结束补满进度条 显示结果page 清除故障成功后重下发自检指令
                        viewDelegate.setDelayAnimProgress { showFinishPageByState(EquipmentFaultStateEnum.Failed, it.data) }
                    }
                    else -> {}
                }
            } else {
                // A failed poll request stops the animation and shows the error message.
                viewDelegate.viewBinding.lottieAnimation.cancelAnimation()
                viewDelegate.showToast(it.msg)
            }
        }
    }

    /**
     * 清除故障指令返回
     */
    private fun observeVehicleClearFaultsLiveData() {
        observe(vehicleModel.vehicleClearFaultsLiveData) {
            if (it.isSuccess()) {
                // A successful clear restarts the whole self-check from a fresh record.
                resetChecking()
            } else {
                viewDelegate.showToast(it.msg)
            }
        }
    }

    /**
     * 绑定tbox返回
     */
    private fun observeVehicleModuleBindTboxLiveData() {
        observe(vehicleModel.vehicleModuleBindTboxLiveData) {
            if (it.isSuccess()) {
                viewDelegate.setState(VehicleCheckingV3Delegate.CheckState.bindTboxState)
            } else {
                viewDelegate.showToast(it.msg)
                // A failed binding closes the screen instead of showing a result.
                finish()
            }
        }
    }

    /**
     * 重置自检所有状态 重新自检
     */
    private fun resetChecking() {
        resetRecord()
        viewDelegate.setState(VehicleCheckingV3Delegate.CheckState.checkingState)
        checkingStart()
        // The retry button is hidden while the new run is in progress.
        viewDelegate.setRightVisibility(View.INVISIBLE)
    }

    /**
     * 重置流水状态
     */
    private fun resetRecord() {
        // Must match the initial poll budget so a re-run gets the same six polls.
        executeCount = 6
        curRecordId = null
        viewDelegate.setProgress(0)
    }

    /**
     * 设置监听
     */
    private fun setListeners() {
        // The right button reruns the full self-check with the same equipment code.
        viewDelegate.setRightListener {
            resetChecking()
        }
        viewDelegate.setOnClickListener(View.OnClickListener {
            MaintenanceActivity.start(this)
        }, R.id.btnSubscribe)
        viewDelegate.setOnClickListener(View.OnClickListener {
            vehicleModel.vehicleTopParamUpdate(equipmentCode)
        }, R.id.ivFaultClear)
    }

    /**
     * 显示结果page
     */
    fun showFinishPageByState(
        state: EquipmentFaultStateEnum,
        faultsBean: EquipmentCheckingResponse? = null
    ) {
        // Progress, mileage and fault list are filled at once; only the change of view state waits
        // 200 ms.
        viewDelegate.setProgress(100)
        viewDelegate.setRepairMileage(faultsBean?.repairMileage)
        viewDelegate.vehicleWarnAdapter.setDataSource(faultsBean?.faults)
        handler.postDelayed({
            when (state) {
                EquipmentFaultStateEnum.Success -> {
                    // When binding is requested, the result state is not set here; the bind
                    // observer sets bindTboxState on success.
                    if (isBindTbox) {
                        startBindTbox()
                        return@postDelayed
                    } else
                        viewDelegate.viewBinding.warnCountText.text = "（0）"
                }
                EquipmentFaultStateEnum.Failed -> {
                    // Null faults show a count of 0.
                    viewDelegate.viewBinding.warnCountText.text = "（${faultsBean?.faults?.size ?: 0}）"
                    // The adapter already holds the faults, so this only refreshes the list now
                    // that it becomes visible.
                    viewDelegate.vehicleWarnAdapter.notifyDataSetChanged()
                }
                else -> return@postDelayed
            }
            viewDelegate.setState(VehicleCheckingV3Delegate.CheckState.resultState)
        }, 200)
    }

    /**
     * 绑定tbox
     */
    private fun startBindTbox() {
        vehicleModel.vehicleBindTbox(vehicleId, BindTboxRequest(equipmentCode))
    }

    override fun onDestroy() {
        // Removes queued polls and result renders so none of them runs after destroy.
        handler.removeCallbacksAndMessages(null)
        vehicleModel.viewModelScope.cancel()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            isBindTbox: Boolean? = false,
            vehicleId: String? = null,
            equipmentCode: String?
        ) {
            // Extra keys must match the ones read by the lazy fields.
            val intent = Intent(context, VehicleCheckingV3Activity::class.java)
            intent.putExtra("vehicleId", vehicleId)
            intent.putExtra("isBindTbox", isBindTbox)
            intent.putExtra("equipmentCode", equipmentCode)
            context.startActivity(intent)
        }
    }
}
