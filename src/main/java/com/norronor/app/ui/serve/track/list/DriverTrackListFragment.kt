/*
 * Pages through one vehicle's recorded trips. newInstance stores the vehicle id in the arguments.
 * createPage asks MapModel.trackList for each page by number and size, and trackListLiveData
 * returns each page to the delegate. A tap on a row's clDetail child opens
 * DriverTrackDetailActivity with that TrackInfo.
 */
package com.norronor.app.ui.serve.track.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.norronor.app.api.responses.TrackInfo
import com.norronor.app.base.framework.BaseFragment
import com.norronor.app.model.MapModel
import com.norronor.app.ui.serve.track.detail.DriverTrackDetailActivity
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import library.common.framework.ui.adapter.recyclerview.SimpleRecyclerClickListener

/**
 * The vehicle's recorded trips, a page at a time (pull to refresh, scroll for more); a tap opens
 * the trip's replay.
 */
class DriverTrackListFragment : BaseFragment<DriverTrackListDelegate>() {

    companion object {
        private const val ARG_ID = "id"

        @JvmStatic
        fun newInstance(vehicleId: String): DriverTrackListFragment =
            DriverTrackListFragment().apply {
                arguments = Bundle().apply { putString(ARG_ID, vehicleId) }
            }
    }

    private val mapModel by lazy { ViewModelProviders.of(this, MapModel::class.java) }

    /**
     * An absent argument gives an empty id, which is still sent with every page request.
     */
    private val vehicleId by lazy { arguments?.getString(ARG_ID) ?: "" }

    override fun getDelegateClass(): Class<DriverTrackListDelegate> = DriverTrackListDelegate::class.java

    override fun onCreate() {
        super.onCreate()
        observe(mapModel.trackListLiveData) {
            if (it.isSuccess) {
                viewDelegate.onPageSuccess(it.data)
            } else {
                viewDelegate.onPageFail(it.msg)
            }
        }
        viewDelegate.viewBinding.rv.addOnItemTouchListener(object : SimpleRecyclerClickListener() {
            // The id check keeps taps on any other clickable child from opening the replay.
            override fun onItemChildClick(view: View, position: Int) {
                if (view.id == R.id.clDetail) {
                    openDetail(viewDelegate.driverTrackAdapter.getItem(position))
                }
            }
        })
        // Paging here is by number and size, not by cursor: page 2 with size 10 asks trackList for
        // the second ten trips.
        viewDelegate.createPage(viewDelegate.driverTrackAdapter, viewDelegate.viewBinding.smartRefreshLayout, { page, size ->
            mapModel.trackList(vehicleId, page, size)
        }, true)
    }

    private fun openDetail(trackInfo: TrackInfo) {
        val intent = Intent(requireContext(), DriverTrackDetailActivity::class.java)
        // The TrackInfo travels as an extra under "info", so putExtra must accept its type as
        // Parcelable or Serializable.
        intent.putExtra("info", trackInfo)
        startActivity(intent)
    }
}
