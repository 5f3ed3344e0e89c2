package com.norronor.app.ui.serve.track.list

import android.content.Context
import com.norronor.app.api.responses.TrackInfo
import com.peugeotmotor.app.R
import com.selneren.app.databinding.DriverTrackItemBinding
import library.common.framework.ui.adapter.recyclerview.CommonAdapter
import library.common.framework.ui.adapter.recyclerview.ViewHolder

/**
 * One recorded trip a row, named by its track id; clDetail reports the tap that opens its replay.
 */
class DriverTrackListAdapter(context: Context) :
    CommonAdapter<TrackInfo>(context, R.layout.driver_track_item) {

    override fun getViewBindClass(viewType: Int) = DriverTrackItemBinding::class.java

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val viewBinding = holder.viewBinding as DriverTrackItemBinding
        viewBinding.tvTime.text = mContext.getString(R.string.driver_track_item_title, item.trid)
        holder.addOnClickListener(R.id.clDetail)
    }
}
