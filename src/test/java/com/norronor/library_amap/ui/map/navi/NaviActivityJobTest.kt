/*
 * Plans a short drive route with the shared AMapNavi instance, then opens NaviActivity in
 * simulated map mode and follows it to arrival and exit. The traffic-light setting is written to
 * SharedPreferences before the activity starts, and the navigator is then expected to report it.
 * The test switches to simple mode, waits for the arrival toast and backs out.
 */
package com.norronor.library_amap.ui.map.navi

import android.content.Context
import android.content.Intent
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.enums.NaviType
import com.amap.api.navi.model.NaviLatLng
import com.norronor.app.AppDroid
import com.norronor.library_amap.R
import com.norronor.library_amap.model.enums.NaviModelEnum
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Job: simulated guidance along the planned route, with the traffic-light setting, the map/simple switch, arrival and exit. */
@RunWith(RobolectricTestRunner::class)
class NaviActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }


    @Test
    fun simulatedGuidanceReachesTheDestinationAndBackEndsIt() {
        val context = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the value is stored before the activity is built.
        context.getSharedPreferences("map_local_storage", Context.MODE_PRIVATE).edit()
            .putBoolean("key_open_traffic_light", true).commit()
        val navi = AMapNavi.getInstance(context)
        // Start and end share a longitude and differ by 0.0014° of latitude, a short route so
        // simulated guidance arrives quickly.
        navi.calculateDriveRoute(listOf(NaviLatLng(31.2304, 121.4737)), listOf(NaviLatLng(31.2318, 121.4737)), emptyList(), 0)
        // The activity is opened only after the route exists; await polls until naviPath is
        // non-null.
        await { navi.naviPath }

        val intent = Intent(context, NaviActivity::class.java)
            .putExtra("isGps", false)
            .putExtra(NaviActivity.EXTRA_NAVI_MODEL_TYPE, NaviModelEnum.MapNaviType.name)
        val activity = Robolectric.buildActivity(NaviActivity::class.java, intent).setup().get()
        // With isGps false the navigator runs in emulator mode.
        assertEquals(NaviType.EMULATOR, navi.naviType)
        // The stored true value reads back from the navigator as "TLTRUE".
        assertEquals("TLTRUE", navi.isOpenTrafficLight)
        assertEquals(AMap.MAP_TYPE_NORMAL, activity.findViewById<AMapNaviView>(R.id.naviView).map.mapType)

        val exchange = activity.findViewById<View>(R.id.llExchangeNaviType)
        assertEquals(View.VISIBLE, exchange.visibility)
        // With no meter linked, the click changes the mode at once; the casting test instead has
        // to wait for the meter's reply.
        exchange.performClick()
        assertEquals(NaviModelEnum.SimpleNaviType, activity.naviModelType)

        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == activity.getString(R.string.map_navi_arrived) } }
        // At arrival the last guidance update reports no distance left.
        assertEquals(0, activity.lastNaviInfo!!.pathRetainDistance)

        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        // After the activity finishes, the navigator's type reads -1.
        assertEquals(-1, navi.naviType)
    }
}
