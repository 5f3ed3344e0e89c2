package com.norronor.app.ui.serve

import android.content.Intent
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.norronor.app.AppDroid
import com.norronor.app.api.responses.TrackInfo
import com.norronor.app.model.AuthModel
import com.norronor.app.ui.serve.elecfence.ElectronicFenceActivity
import com.norronor.app.ui.serve.track.detail.DriverTrackDetailActivity
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job: the map parts of the fence and the trip replay draw through the map stand-in. */
@RunWith(RobolectricTestRunner::class)
class ServeMapPartsJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }


    @Test
    fun theFenceIsACircleOfItsRadiusAroundTheVehicle() {
        val model = ViewModelProviders.of(Robolectric.buildActivity(MainTabActivity::class.java).setup().get(), AuthModel::class.java)
        val phone = "13800000001"
        model.sendCode(phone)
        await { model.sendCodeLiveData.value?.takeIf { it.isSuccess } }
        model.signIn(phone, backend.smsCode(phone))
        await { model.userInfoLiveData.value?.takeIf { it.isSuccess } }

        val intent = Intent(RuntimeEnvironment.getApplication(), ElectronicFenceActivity::class.java).putExtra("vehicleId", "v1")
        val activity = Robolectric.buildActivity(ElectronicFenceActivity::class.java, intent).setup().get()
        val map = activity.findViewById<MapView>(R.id.mapView).map
        val circle = await { map.circles.firstOrNull() }
        assertEquals(1500.0, circle.radius, 0.0)
        assertEquals(31.2354, circle.center.latitude, 0.0)
        assertEquals(121.5055, map.mapScreenMarkers.single().position.longitude, 0.0)
        assertEquals(12f, map.cameraPosition.zoom, 0f)
    }

    @Test
    fun theReplayDrawsTheTrackOnASatelliteMap() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DriverTrackDetailActivity::class.java)
            .putExtra("info", TrackInfo(880001, 101, 1))
        val activity = Robolectric.buildActivity(DriverTrackDetailActivity::class.java, intent).setup().get()
        val map = activity.findViewById<MapView>(R.id.mapView).map
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.mapType)
        // The replayed line grows along the track, north-east, to its end point.
        val line = await(800) { map.polylines.firstOrNull()?.takeIf { it.points.lastOrNull()?.latitude == 31.2468 } }
        assertEquals(line.points.map { it.latitude }.sorted(), line.points.map { it.latitude })
        assertTrue(map.mapScreenMarkers.size >= 2)
    }
}
