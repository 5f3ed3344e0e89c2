/*
 * Binds each DistributorResponse row's name, address and distance text. Data handling and item
 * lookup come from the inherited CommonAdapter.
 */
package com.norronor.app.ui.serve.maintenance

import android.content.Context
import com.norronor.app.api.responses.DistributorResponse
import com.peugeotmotor.app.R
import com.selneren.app.databinding.DistributorItemBinding
import library.common.framework.ui.adapter.recyclerview.CommonAdapter
import library.common.framework.ui.adapter.recyclerview.ViewHolder
import java.util.Locale

/** One dealer a row: name, address, and its distance in km (metres from the server). */
class DistributorListAdapter(context: Context) :
    CommonAdapter<DistributorResponse>(context, R.layout.distributor_item) {

    override fun getViewBindClass(viewType: Int) = DistributorItemBinding::class.java

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val viewBinding = holder.viewBinding as DistributorItemBinding
        viewBinding.tvName.text = item.distributorName
        viewBinding.tvAddress.text = item.address
        // The distance is shown with one decimal in the device locale, so 12500 shows as "12.5 km"
        // (or "12,5 km" in some locales). A null distance leaves the text empty.
        viewBinding.tvDistance.text = item.distance?.let { String.format(Locale.getDefault(), "%.1f km", it / 1000) } ?: ""
    }
}
