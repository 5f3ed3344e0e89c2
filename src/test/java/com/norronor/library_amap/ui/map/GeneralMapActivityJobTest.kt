/*
 * Runs GeneralMapActivity with a location supplied through the amap.location system property and
 * with location permissions granted, then follows the route planner. It plans with no destination,
 * types coordinates as the destination and starts simulated navigation. setUp clears the shared
 * current-location constants, so the wait for the located latitude cannot pass on a value left by
 * an earlier test; tearDown clears the property. The second test checks MapSearchPointAdapter on
 * its own, starting from an empty list.
 */
package com.norronor.library_amap.ui.map

import android.Manifest
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.navi.AMapNavi
import com.norronor.app.AppDroid
import com.norronor.library_amap.R
import com.norronor.library_amap.common.Constants
import com.norronor.library_amap.ui.map.navi.NaviActivity
import com.norronor.library_amap.ui.map.search.MapSearchPointAdapter
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job: plan a cast-navigation route from the current location to a typed destination and start simulated guidance. */
@RunWith(RobolectricTestRunner::class)
class GeneralMapActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
        Constants.curLocationLatitude = null
        Constants.curLocationLongitude = null
        // The first two fields are the latitude and longitude the activity is expected to report;
        // 31.2304 is awaited in the test.
        System.setProperty("amap.location", "31.2304,121.4737,Shanghai,Shanghai,People's Square")
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After
    fun tearDown() {
        System.clearProperty("amap.location")
    }

    @Test
    fun plansARouteToTheTypedDestinationAndOpensSimulatedNavigation() {
        val activity = Robolectric.buildActivity(GeneralMapActivity::class.java).setup().get()
        val points = activity.findViewById<RecyclerView>(R.id.rvPoint)
        val routes = activity.findViewById<RecyclerView>(R.id.rvRoute)
        // The start becomes the located position; without a destination no route is planned.
        await { Constants.curLocationLatitude?.takeIf { it == 31.2304 } }
        // With only the start point set, planning shows the need-points toast and plans no route.
        activity.findViewById<android.view.View>(R.id.tvPlanRoute).performClick()
        assertEquals(activity.getString(R.string.map_general_need_points), ShadowToast.getTextOfLatestToast())

        // Row 1 of the point list is the destination; typing "lat,lng" and pressing Done is
        // expected to start planning without another tap.
        val end = points.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<EditText>(R.id.etTitle)
        end.setText("31.2400,121.5000")
        end.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Waits until the route list has at least one entry, which means a plan has finished.
        await { routes.adapter!!.itemCount.takeIf { it > 0 } }
        val path = AMapNavi.getInstance(activity).naviPath!!
        // The end point must match the typed latitude, and the path length must fall within 2,700
        // ± 300.
        assertEquals(31.24, path.endPoint.latitude, 1e-9)
        assertEquals(2700.0, path.allLength.toDouble(), 300.0)

        activity.findViewById<android.view.View>(R.id.tvSimulateNavi).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(NaviActivity::class.java.name, next.component!!.className)
        // The default of true makes a missing extra fail the check, so the extra must be present
        // and false.
        assertFalse(next.getBooleanExtra("isGps", true))
        // No meter is connected in this test; the offline toast is expected, and NaviActivity is
        // still started.
        assertEquals(activity.getString(R.string.map_general_device_offline), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWaypointAddedBeforeAnyPointsBecomesTheFocusedFirstRow() {
        // The adapter is built on its own from the application context, with no activity.
        val adapter = MapSearchPointAdapter(RuntimeEnvironment.getApplication())
        adapter.addEmptyWayPoint()
        assertEquals(1, adapter.itemCount)
        // The first waypoint added to an empty adapter is its only row and takes the focus at
        // index 0.
        assertEquals(0, adapter.focusPointIndex)
    }
}
