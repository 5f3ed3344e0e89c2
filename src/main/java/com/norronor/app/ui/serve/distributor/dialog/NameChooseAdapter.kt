/*
 * Shows a list of IdNameBean rows with each row's name in a text view, and puts a visible check
 * image on the row whose id equals selectedId. Setting selectedId redraws the whole list, so a
 * caller that changes the choice sees the mark move without giving the data again.
 */
package com.norronor.app.ui.serve.distributor.dialog

import android.content.Context
import android.view.View
import com.norronor.app.base.api.responses.IdNameBean
import com.peugeotmotor.app.R
import com.selneren.app.databinding.VehicleModelItemBinding
import library.common.framework.ui.adapter.recyclerview.CommonAdapter
import library.common.framework.ui.adapter.recyclerview.ViewHolder

/**
 * A list of names to choose one from; the chosen one (by id) carries a mark.
 */
class NameChooseAdapter(context: Context) :
    CommonAdapter<IdNameBean>(context, R.layout.vehicle_model_item) {

    /**
     * Each set redraws every row, even when the value is unchanged.
     */
    var selectedId: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getViewBindClass(viewType: Int) = VehicleModelItemBinding::class.java

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val viewBinding = holder.viewBinding as VehicleModelItemBinding
        viewBinding.nameText.text = item.name
        // INVISIBLE keeps the image's space, so marked and unmarked rows line up the same way.
        viewBinding.chooseImage.visibility = if (item.id == selectedId) View.VISIBLE else View.INVISIBLE
    }
}
