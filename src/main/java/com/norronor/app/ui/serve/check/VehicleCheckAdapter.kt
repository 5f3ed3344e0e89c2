package com.norronor.app.ui.serve.check

import android.content.Context
import android.text.TextUtils
import com.norronor.app.api.responses.EquipmentItem
import com.peugeotmotor.app.R
import com.selneren.app.databinding.VehicleCheckItemBinding
import library.common.framework.ui.adapter.recyclerview.CommonAdapter
import library.common.framework.ui.adapter.recyclerview.ViewHolder

/**
 * One checked item a row: its name, its shown value and unit, and a normal or fault mark. Any
 * state other than "normal" is a fault.
 */
class VehicleCheckAdapter(context: Context) :
    CommonAdapter<EquipmentItem>(context, R.layout.vehicle_check_item) {

    override fun getViewBindClass(viewType: Int) = VehicleCheckItemBinding::class.java

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val viewBinding = holder.viewBinding as VehicleCheckItemBinding
        viewBinding.nameText.text = item.name
        val value = if (TextUtils.isEmpty(item.valueShow)) item.value else item.valueShow
        viewBinding.stateText.text = if (TextUtils.isEmpty(value)) "--" else value + (item.unit ?: "")
        viewBinding.stateImage.setImageResource(
            if (item.state == "normal") R.drawable.serve_check_state_normal else R.drawable.serve_check_state_error
        )
    }
}
