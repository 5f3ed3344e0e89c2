/*
 * Binds each fault a self-check returns: the fault code goes in the name text and its description
 * in the state text of the shared fault row layout.
 */
package com.norronor.app.ui.serve.checkv3

import android.content.Context
import com.norronor.app.api.responses.EquipmentFaultCode
import com.peugeotmotor.app.R
import com.selneren.app.databinding.VehicleCheckingFaultItemBinding
import library.common.framework.ui.adapter.recyclerview.CommonAdapter
import library.common.framework.ui.adapter.recyclerview.ViewHolder

/**
 * The faults a self-check found, one a row: the fault code and its description.
 */
class VehicleCheckingV3Adapter(context: Context) :
    CommonAdapter<EquipmentFaultCode>(context, R.layout.vehicle_checking_fault_item) {

    override fun getViewBindClass(viewType: Int) = VehicleCheckingFaultItemBinding::class.java

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val viewBinding = holder.viewBinding as VehicleCheckingFaultItemBinding
        viewBinding.nameText.text = item.code
        // A null description shows as empty text, so the row keeps only its code.
        viewBinding.stateText.text = item.desc ?: ""
    }
}
