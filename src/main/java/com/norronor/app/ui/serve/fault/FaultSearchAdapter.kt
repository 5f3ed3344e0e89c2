/*
 * Binds each EquipmentGroup to a row whose state text and icon follow its integrity flag. True
 * shows the normal text and icon; false shows the fault text and the error icon. Rows come from
 * setDataSource on the inherited CommonAdapter, and no click handling is added here.
 */
package com.norronor.app.ui.serve.fault

import android.content.Context
import com.norronor.app.api.responses.EquipmentGroup
import com.peugeotmotor.app.R
import com.selneren.app.databinding.FaultSearchItemBinding
import library.common.framework.ui.adapter.recyclerview.CommonAdapter
import library.common.framework.ui.adapter.recyclerview.ViewHolder

/** One part of the vehicle a row: its name and whether it reported complete (normal) or not. */
class FaultSearchAdapter(context: Context) :
    CommonAdapter<EquipmentGroup>(context, R.layout.fault_search_item) {

    override fun getViewBindClass(viewType: Int) = FaultSearchItemBinding::class.java

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val viewBinding = holder.viewBinding as FaultSearchItemBinding
        viewBinding.tvName.text = item.name
        viewBinding.tvState.setText(if (item.integrity) R.string.serve_vehicle_state_normal else R.string.fault_search_state_fault)
        viewBinding.ivState.setImageResource(
            if (item.integrity) R.drawable.serve_check_state_normal else R.drawable.serve_check_state_error
        )
    }
}
