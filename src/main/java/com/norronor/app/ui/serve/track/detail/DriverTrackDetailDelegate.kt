package com.norronor.app.ui.serve.track.detail

import android.view.View
import com.norronor.app.api.responses.TrackInfo
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.peugeotmotor.app.R
import com.selneren.app.databinding.DriverTrackDetailActivityBinding

/**
 * The trip replay: the map, and while the car moves its speed, the distance ridden, the time since
 * the start, the average and the top speed.
 */
class DriverTrackDetailDelegate : NoTitleBarDelegate() {
    val viewBinding: DriverTrackDetailActivityBinding by lazy {
        viewBindingObj as DriverTrackDetailActivityBinding? ?: (DriverTrackDetailActivityBinding::class.java
            .getMethod("bind", View::class.java)
            .invoke(null, content.getChildAt(0)) as DriverTrackDetailActivityBinding).apply {
            viewBindingObj = this
        }
    }

    override fun getContentLayoutId(): Int = R.layout.driver_track_detail_activity

    /** Names the trip shown; null leaves the title as it is. */
    fun setTrackInfo(trackInfo: TrackInfo?) {
        trackInfo ?: return
        viewBinding.tvTrackTitle.text = getString(R.string.driver_track_item_title, trackInfo.trid)
    }

    /**
     * Speeds are km/h; mileage (km), time and the average come formatted.
     */
    fun setRealTimeInfo(speed: Double, mileage: String, time: String, speedAve: String, fastSpeed: Double) {
        viewBinding.tvSpeed.text = getString(R.string.driver_track_speed, speed)
        viewBinding.tvMileage.text = getString(R.string.driver_track_mileage, mileage.trim())
        viewBinding.tvDriveTime.text = getString(R.string.driver_track_time, time.trim())
        viewBinding.tvAveSpeed.text = getString(R.string.driver_track_ave_speed, speedAve.trim())
        viewBinding.tvFastSpeed.text = getString(R.string.driver_track_fast_speed, fastSpeed)
    }
}
