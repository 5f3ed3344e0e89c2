/*
 * Fetches the seeded trips through a MapModel owned by a throwaway AboutUsActivity, takes trip 1
 * and passes it as the "info" extra to DriverTrackDetailActivity. The test checks that the map is
 * in satellite mode and waits for the replay line to reach the trip's last point. It then compares
 * the line's first point, the top speed, the average speed and the title with the seeded trip.
 */
package com.norronor.app.ui.serve.track.detail

import android.content.Intent
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.norronor.app.api.responses.TrackInfo
import com.norronor.app.model.MapModel
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.norronor.app.ui.user.setting.aboutus.AboutUsActivity
import com.norronor.testing.await
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job: a trip's replay draws the ride from start to end with its speeds. */
@RunWith(RobolectricTestRunner::class)
class DriverTrackDetailActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        backend.signIn()
    }


    @Test
    fun theReplayDrawsTheTripToItsEndWithItsTopSpeed() {
        // AboutUsActivity only serves as the view model's owner. The trip passed on below is
        // therefore the object the backend returned.
        val model = ViewModelProviders.of(Robolectric.buildActivity(AboutUsActivity::class.java).setup().get(), MapModel::class.java)
        model.trackList("v1", 1)
        // first throws if the seeded trips hold no trip with trid 1.
        val trip = await { model.trackListLiveData.value?.data?.records }.first { it.trid == 1L }
        val activity = Robolectric.buildActivity(DriverTrackDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DriverTrackDetailActivity::class.java).putExtra("info", trip)).setup().get()

        val map = activity.findViewById<MapView>(R.id.mapView).map
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.mapType)
        // The end marker is dropped when the car reaches the trip's last point.
        await(1500) { map.polylines.firstOrNull()?.points?.lastOrNull()?.takeIf { it.latitude == 31.2468 && it.longitude == 121.498 } }
        // The top speed is read only after the replay has reached the end.
        assertEquals(activity.getString(R.string.driver_track_fast_speed, 46.0), activity.findViewById<TextView>(R.id.tvFastSpeed).text.toString())
        // The line starts at the trip's first point, and the average is that of the 8 points drawn (0, 31 ... 46, 0).
        assertEquals(31.23 to 121.47, map.polylines.first().points.first().let { it.latitude to it.longitude })
        assertEquals(activity.getString(R.string.driver_track_ave_speed, "28.9"), activity.findViewById<TextView>(R.id.tvAveSpeed).text.toString())
        // The title uses the same template as the list row, filled with this trip's trid, 1.
        assertEquals(activity.getString(R.string.driver_track_item_title, 1L), activity.findViewById<TextView>(R.id.tvTrackTitle).text.toString())
    }
}
