/*
 * Holds the views of the vehicle-model picker: a title and one list filled through a
 * NameChooseAdapter. On first use, the binding is made from the content view's first child and
 * kept in viewBindingObj. The first read of adapter sets a vertical layout manager and attaches
 * the adapter to the list, so the list has no adapter until something reads it.
 */
package com.norronor.app.ui.serve.distributor.dialog.model

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.ui.serve.distributor.dialog.NameChooseAdapter
import com.peugeotmotor.app.R
import com.selneren.app.databinding.VehicleModelListDialogBinding

class VehicleModelListDelegate : NoTitleBarDelegate() {
    /**
     * The generated bind method is found by reflection and called on the inflated layout's root. A
     * binding already held in viewBindingObj is reused instead.
     */
    val viewBinding: VehicleModelListDialogBinding by lazy {
        viewBindingObj as VehicleModelListDialogBinding? ?: (VehicleModelListDialogBinding::class.java
            .getMethod("bind", View::class.java)
            .invoke(null, content.getChildAt(0)) as VehicleModelListDialogBinding).apply {
            viewBindingObj = this
        }
    }

    val adapter: NameChooseAdapter by lazy {
        NameChooseAdapter(activity).also {
            viewBinding.rv.layoutManager = LinearLayoutManager(activity)
            viewBinding.rv.adapter = it
        }
    }

    override fun getContentLayoutId(): Int = R.layout.vehicle_model_list_dialog

    override fun initWidget() {
        super.initWidget()
        viewBinding.tvTitle.setText(R.string.maintenance_maintenance_vehicle_model_select)
    }
}
