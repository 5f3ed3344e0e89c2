/*
 * A bottom-style dialog lets the user choose and order the vehicle parameters that are pinned,
 * from the full list fetched for one vehicle. After the listeners are wired, the dialog starts
 * loading the list through the view model. The list result fills allParams and the pinned
 * addedParam, and these are the two lists the adapters show. Taps move items between the lists and
 * drags reorder them in place. Confirm sends each pinned code with its position, and a successful
 * update closes the dialog. Meanwhile refreshDeviceParamData rewrites the shown values from a JSON
 * payload unless a drag is under way.
 */
package com.norronor.app.ui.serve.home.vehicle.param

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper

import com.norronor.Dictionaries
import com.norronor.app.api.responses.DeviceTopParamRequest
import com.norronor.app.api.responses.TopParamInfo
import com.norronor.app.api.responses.VehicleParamInfo
import com.norronor.app.base.api.responses.IdNameBean
import com.norronor.app.base.framework.BaseDialog
import com.norronor.app.model.VehicleModel
import com.norronor.app.util.DragCallBack

import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.widget.ToastHelper

import org.json.JSONObject

class ParamListDialog : BaseDialog<ParamListDelegate>() {
    companion object {
        /**
         * Builds the dialog, stores the vehicle id in its arguments and shows it; dataGroupCode is
         * held only in a field, not in the arguments bundle.
         */
        fun show(
            activity: FragmentActivity,
            vehicleId: String,
            dataGroupCode: String? = null
        ): ParamListDialog {
            val dialog = ParamListDialog()
            dialog.setVehicleId(vehicleId)
            dialog.setDataGroupCode(dataGroupCode)
            dialog.show(activity.supportFragmentManager, "ParamListDialog")
            return dialog
        }
    }

    var checkListener: ((IdNameBean) -> Unit)? = null

    private val vehicleModel by lazy {
        ViewModelProviders.of(this, VehicleModel::class.java)
    }
    /**
     * Falls back to an empty string when no arguments or no id were set before the dialog was
     * created.
     */
    private val vehicleId: String
        get() = arguments?.getString("vehicleId") ?: ""
    private var dataGroupCode: String? = ""

    override fun getDelegateClass() = ParamListDelegate::class.java

    /**
     * Pinned items in display order, addedParam, and the full list, allParams; an item added by
     * tapping is the same object in both lists.
     */
    private val addedParam = mutableListOf<VehicleParamInfo>()
    private val allParams = mutableListOf<VehicleParamInfo>()
    /**
     * False from the start to the finish of a drag on either list; refreshDeviceParamData does
     * nothing while it is false.
     */
    private var isDragStateFinish = true

    override fun onCreate() {
        super.onCreate()
        setPercent(1f, 1f, 80)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        viewDelegate?.apply {
            setOnClickListener({
                dismiss()
            }, com.norronor.amap.R.id.tvCancel)
        }
        setListener()
        setParamAddedDragTouchListener()
        setParamAllDragTouchListener()
        // The observers are registered before query() starts loading, so they receive its result.
        observeLiveData()
        query()
    }

    private fun observeLiveData() {
        observe(vehicleModel.vehicleParamListLiveData) { result ->
            viewDelegate.hideLoadView()
            if (result.isSuccess) {
                result.data?.let { items ->
                    // A recreated dialog gets its model's last list, then the answer to its own query.
                    allParams.clear()
                    addedParam.clear()
                    allParams.addAll(items)
                    viewDelegate.paramAllAdapter.setData(allParams)

                    // Items already flagged top by the server are pinned and then ordered by
                    // topSort.
                    val params = allParams.filter { it.top }
                    if (params.isNotEmpty()) {
                        addedParam.addAll(params)
                        if (addedParam.size > 1) {
                            addedParam.sortBy { it.topSort }
                        }
                    } else {
                        // With nothing pinned, the first min(3, size) items become the default;
                        // for example, 5 items give indexes 0 to 2 with topSort copied from sort,
                        // 2 items give both, and an empty list gives none.
                        val max = 3
                        val defaultParams = allParams.subList(
                            0,
                            if (allParams.size > max) max else allParams.size
                        ).onEach {
                            it.top = true
                            it.topSort = it.sort
                        }
                        addedParam.addAll(defaultParams)
                    }
                    viewDelegate.paramAddedAdapter.setData(addedParam)
                }
            }

        }
        // Success closes the dialog; on failure the message is shown and the dialog stays open so
        // the user can retry.
        observe(vehicleModel.vehicleParamTopUpdateLiveData) { result ->
            if (result.isSuccess) {
                dismissAllowingStateLoss()
            } else {
                ToastHelper.showToast(activity, result.msg)
            }
        }
    }

    private fun query() {
        viewDelegate.showLoadView()
        vehicleModel.vehicleParamList(vehicleId)
    }

    private fun setListener() {
        viewDelegate.setOnClickListener({
            val size = addedParam.size
            // The range is inclusive, so 3 to 9 pinned items are sent; for example, 2 items, or
            // more than 9 flagged top by the server, only show a tip.
            if (size in 3..9) {
                update()
            } else {
                ToastHelper.showToast(activity, getString(com.peugeotmotor.app.R.string.serve_vehicle_param_less_tips))
            }
        }, com.norronor.amap.R.id.tvConfirm)
        viewDelegate.setOnClickListener({
            dismissAllowingStateLoss()
        }, com.norronor.amap.R.id.tvCancel)
    }

    private fun setParamAddedDragTouchListener() {
        val dragCallBack = DragCallBack(-1)
        val itemTouchHelper = ItemTouchHelper(dragCallBack)
        itemTouchHelper.attachToRecyclerView(viewDelegate.rvParamAdded)
        // Moves the item one step at a time; for example, old 1 and new 4 swap (1,2), (2,3),
        // (3,4), so the item ends at index 4 and the items between shift up by one.
        dragCallBack.setCheckListener { oldPosition, newPosition ->
            //采用java原生的方法
            if (oldPosition < newPosition) {
                for (i in oldPosition until newPosition) {
                    java.util.Collections.swap(addedParam, i, i + 1)
                }
            } else {
                for (i in oldPosition downTo newPosition + 1) {
                    java.util.Collections.swap(addedParam, i, i - 1)
                }
            }
            // topSort is renumbered to each item's new index, so it matches the visible order
            // after every move.
            addedParam.forEach {
                it.topSort = addedParam.indexOf(it)
            }
            viewDelegate.paramAddedAdapter.notifyItemMoved(oldPosition, newPosition)
        }
        viewDelegate.paramAddedAdapter.setOnItemClickListener(
            object : DragParamAddedAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // The matching entry in the full list is found by name, and only the first
                    // match has its top flag cleared.
                    val item = allParams.filter { it.name == addedParam[position].name }
                    if (item.isNotEmpty()) {
                        item[0].top = false
                        viewDelegate.paramAllAdapter.notifyItemChanged(allParams.indexOf(item[0]))
                    }

                    // Removal uses the tapped position directly, and the full adapter is refreshed
                    // so the entry no longer shows as pinned.
                    addedParam.removeAt(position)
                    viewDelegate.paramAddedAdapter.notifyDataSetChanged()
                }

                override fun onItemLongClick(holder: DragParamAddedAdapter.ViewHolder) {
                }
            }
        )
        dragCallBack.setDragStartListener {
            isDragStateFinish = false
        }
        dragCallBack.setDragFinishListener {
            isDragStateFinish = true
        }
    }

    private fun setParamAllDragTouchListener() {
        val dragCallBack = DragCallBack(-1)
        val itemTouchHelper = ItemTouchHelper(dragCallBack)
        itemTouchHelper.attachToRecyclerView(viewDelegate.rvParamAll)
        // Reordering the full list uses the same stepwise swaps but changes no topSort, because
        // this order is never sent.
        dragCallBack.setCheckListener { oldPosition, newPosition ->
            //采用java原生的方法
            if (oldPosition < newPosition) {
                for (i in oldPosition until newPosition) {
                    java.util.Collections.swap(allParams, i, i + 1)
                }
            } else {
                for (i in oldPosition downTo newPosition + 1) {
                    java.util.Collections.swap(allParams, i, i - 1)
                }
            }
            viewDelegate.paramAllAdapter.notifyItemMoved(oldPosition, newPosition)
        }
        viewDelegate.paramAllAdapter.setOnItemClickListener(
            object : DragParamAllAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // Pinning stops at 9 items; the new item is appended, so its topSort equals
                    // the size of the list before it was added.
                    if (addedParam.size < 9) {
                        allParams[position].let { item ->
                            item.topSort = addedParam.size
                            addedParam.add(item)
                            viewDelegate.paramAddedAdapter.notifyDataSetChanged()
                            item.top = true
                            viewDelegate.paramAllAdapter.notifyItemChanged(position)
                        }
                    } else {
                        ToastHelper.showToast(
                            activity,
                            getString(com.peugeotmotor.app.R.string.serve_vehicle_param_more_tips)
                        )
                    }
                }

                override fun onItemLongClick(holder: DragParamAllAdapter.ViewHolder) {
                }

            }
        )
        dragCallBack.setDragStartListener {
            isDragStateFinish = false
        }
        dragCallBack.setDragFinishListener {
            isDragStateFinish = true
        }
    }

    /**
     * Each position comes from indexOf, so it follows the current drag order, and the model's
     * update result reaches the observer above.
     */
    private fun update() {
        val items = ArrayList<TopParamInfo>(addedParam.size)
        addedParam.forEach {
            // Each entry carries only the code and its position in the pinned list.
            items.add(TopParamInfo(it.code, addedParam.indexOf(it)))
        }
        vehicleModel.vehicleTopParamUpdate(DeviceTopParamRequest(items))
    }

    override fun isNeedAnim() = true


    fun setDataGroupCode(dataGroupCode: String?) {
        this.dataGroupCode = dataGroupCode
    }

    fun setVehicleId(vehicleId: String) {
        // Creates the arguments bundle if none exists yet; the value must be set before the dialog
        // is created to be read by vehicleId.
        arguments = (arguments ?: Bundle()).apply { putString("vehicleId", vehicleId) }
    }

    /**
     * Skipped during a drag so that full adapter refreshes do not disturb the moving row;
     * JSONObject throws if data is not a valid JSON object.
     */
    fun refreshDeviceParamData(data: String) {
        if (isDragStateFinish) {
            val jsonObject = JSONObject(data)
            // Each pinned item gets its code's value formatted by Dictionaries, or "--" when the
            // payload lacks that code.
            addedParam.forEach { param ->
                if (jsonObject.has(param.code)) {
                    param.valueShow = Dictionaries.getFormatValueByCode(
                        param.code,
                        jsonObject.get(param.code ?: "").toString()
                    )
                } else {
                    param.valueShow = "--"
                }

            }
            // The full list is updated the same way, so both panels show the same values for
            // shared items.
            allParams.forEach { param ->
                if (jsonObject.has(param.code)) {
                    param.valueShow = Dictionaries.getFormatValueByCode(
                        param.code,
                        jsonObject.get(param.code ?: "").toString()
                    )
                } else {
                    param.valueShow = "--"
                }
            }
            viewDelegate.paramAddedAdapter.notifyDataSetChanged()
            viewDelegate.paramAllAdapter.notifyDataSetChanged()
        }
    }
}
