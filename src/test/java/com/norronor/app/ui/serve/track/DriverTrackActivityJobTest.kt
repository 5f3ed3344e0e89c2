/*
 * Signs in and opens the ride track list for vehicle v1. It checks the two rows and that the first
 * is titled with trip 2, which puts the newest trip first. Tapping the second row must start
 * DriverTrackDetailActivity with that trip's TrackInfo, trid 1, as the parcelable "info" extra.
 */
package com.norronor.app.ui.serve.track

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.api.responses.TrackInfo
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.norronor.app.ui.serve.tapRow
import com.norronor.app.ui.serve.track.detail.DriverTrackDetailActivity
import com.norronor.testing.await
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job: the vehicle's ride tracks, newest first; a tap opens the trip's replay. */
@RunWith(RobolectricTestRunner::class)
class DriverTrackActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        // Every test in this class signs in first, so the track list loads the signed-in account's
        // trips.
        backend.signIn()
    }


    @Test
    fun theTripsAreListedAndATapOpensItsReplay() {
        val activity = Robolectric.buildActivity(DriverTrackActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DriverTrackActivity::class.java).putExtra("id", "v1")).setup().get()
        // Trips load asynchronously after setup, so the list is awaited until it has rows.
        val list = await { activity.findViewById<RecyclerView?>(R.id.rv)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        assertEquals(2, list.adapter!!.itemCount)
        val first = await { list.findViewHolderForAdapterPosition(0)?.itemView }
        // The title template is filled with a Long, the same type as trid, so the row shows the
        // trip's number.
        assertEquals(activity.getString(R.string.driver_track_item_title, 2L), first.findViewById<TextView>(R.id.tvTime).text.toString())

        list.tapRow(1)
        // Robolectric only records the start, so the recorded intent is read for its target and
        // extra.
        val replay = shadowOf(activity).nextStartedActivity
        assertEquals(DriverTrackDetailActivity::class.java.name, replay.component?.className)
        // Row 1, the older trip, must carry trid 1 in the intent.
        assertEquals(1L, replay.getParcelableExtra<TrackInfo>("info")!!.trid)
    }
}
