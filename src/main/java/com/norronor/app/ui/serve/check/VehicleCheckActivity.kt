/*
 * Runs a vehicle self-check screen for the equipment code passed in the intent. The start response
 * supplies the items. A reveal loop adds them to the list one per second while polling requests
 * fetch check results. Results with integrity false are polled again each second until a retry
 * budget runs out. The two flows share isLoopFinish and isCheckFinish, and checkResult swaps in
 * the final results only after both are set.
 */
package com.norronor.app.ui.serve.check

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.viewModelScope

import com.peugeotmotor.app.R
import com.norronor.app.api.responses.EquipmentItem
import com.norronor.app.base.framework.BaseActivity
import com.norronor.app.model.VehicleModel
import com.norronor.app.ui.serve.maintenance.MaintenanceActivity

import kotlinx.coroutines.cancel

import library.common.framework.logic.ViewModelProviders

class VehicleCheckActivity : BaseActivity<VehicleCheckDelegate>() {

    /**
     * Falls back to an empty code when the extra is absent.
     */
    private val equipmentCode by lazy {
        intent.getStringExtra("equipmentCode") ?: ""
    }

    private val vehicleModel by lazy {
        ViewModelProviders.of(this, VehicleModel::class.java)
    }

    private val originData = ArrayList<EquipmentItem>()

    private val resultData = ArrayList<EquipmentItem>()

    private var isLoopFinish = false
    private var isCheckFinish = false
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * A single instance lets onDestroy remove pending poll posts by reference.
     */
    private val runnable = Runnable { checking() }

    /**
     * Each incomplete poll result lowers this. Starting from 10, the tenth incomplete result drops
     * it to 0, so at most ten polls run.
     */
    private var maxCheckCount = 10

    override fun getDelegateClass(): Class<VehicleCheckDelegate>? {
        return VehicleCheckDelegate::class.java
    }

    override fun onCreate() {
        super.onCreate()

        observeLiveData()
        checkingStart()
        setListeners()
    }

    /**
     * Each tick appends the item at index realItemCount, scrolls to it and schedules the next
     * tick. For 3 items, three ticks add them over about three seconds, and the fourth tick sets
     * the flag and calls checkResult. With no items, the first tick finishes at once.
     */
    private fun loopInputData() {
        handler.postDelayed({
            if (originData.isNotEmpty() && viewDelegate.adapter.realItemCount < originData.size) {
                viewDelegate.adapter.appendData(originData[viewDelegate.adapter.realItemCount])
                viewDelegate.adapter.notifyItemInserted(viewDelegate.adapter.realItemCount)
                viewDelegate.viewBinding.run {
                    recyclerView.scrollToPosition(viewDelegate.adapter.realItemCount - 1)
                }
                loopInputData()
            } else {
                isLoopFinish = true
                checkResult()
            }
        }, 1000)
    }

    private fun checkingStart() {
        vehicleModel.vehicleCheckingStart(equipmentCode)
    }

    private fun checking() {
        vehicleModel.vehicleChecking(equipmentCode)
    }

    private fun observeLiveData() {
        observe(vehicleModel.vehicleSelfLiveData) { result ->
            if (result.isSuccess) {
                // map is used only for its side effect of flattening every group's items into
                // originData.
                result.data?.groups?.map {
                    if (!it.items.isNullOrEmpty()) {
                        originData.addAll(it.items)
                    }
                }

                loopInputData()
                // The first poll is sent right away, so polling runs alongside the reveal loop.
                checking()
            } else {
                // On failure neither flow starts, so checkResult never reports.
                viewDelegate.showToast(result.msg)
            }
        }

        observe(vehicleModel.listLiveData) { result ->
            if (result.isSuccess) {
                val list = arrayListOf<EquipmentItem>().apply {
                    result.data?.groups?.map {
                        if (it.items != null && !it.items.isNullOrEmpty()) {
                            addAll(it.items!!)
                        }
                    }
                }

                // Each successful poll replaces resultData with the latest snapshot and does not
                // accumulate.
                resultData.clear()
                resultData.addAll(list)
            } else {
                viewDelegate.showToast(result.msg)
            }

            // A null data object or a missing integrity value compares unequal to false, so a
            // failed result with no data also ends polling.
            if (result.data?.integrity != false) {
                isCheckFinish = true
            } else {
                maxCheckCount --
                if (maxCheckCount > 0) {
                    handler.postDelayed(runnable, 1000)
                } else {
                    // When retries run out, every result is forced to normal, so the reported
                    // error count is zero.
                    isCheckFinish = true
                    resultData.forEach {
                        it.state = "normal"
                    }
                }
            }

            // This runs after every poll and does nothing until the reveal loop has also finished.
            checkResult()
        }
    }

    /**
     * Called by both flows, whichever finishes last triggers it. The revealed list is replaced by
     * resultData, and items whose state is not "normal" are counted as errors.
     */
    private fun checkResult() {
        if (isLoopFinish && isCheckFinish) {
            viewDelegate.adapter.setDataSource(resultData)
            viewDelegate.adapter.notifyDataSetChanged()

            val totalError = resultData.filter { it.state != "normal" }

            viewDelegate.finishChecked(totalError.size)
        }
    }

    private fun setListeners() {
        viewDelegate.setOnClickListener({
            MaintenanceActivity.start(this)
        }, R.id.tvGoDistributor)
    }

    override fun onDestroy() {
        vehicleModel.viewModelScope.cancel()
        handler.removeCallbacks(runnable)
        // The reveal loop posts anonymous lambdas, so only a null token clears those as well.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, deviceCode: String) {
            val intent = Intent(context, VehicleCheckActivity::class.java).apply {
                putExtra("equipmentCode", deviceCode)
            }
            context.startActivity(intent)
        }
    }
}
