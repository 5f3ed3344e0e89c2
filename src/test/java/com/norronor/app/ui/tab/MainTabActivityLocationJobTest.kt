package com.norronor.app.ui.tab

import android.Manifest
import android.provider.Settings
import com.norronor.app.AppDroid
import com.norronor.app.common.Constants
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job: the main screen locates the phone once and looks up the live weather of its city. */
@RunWith(RobolectricTestRunner::class)
class MainTabActivityLocationJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
        Constants.curLocationCity = null
        Constants.curCityWeather = null
        com.norronor.library_amap.common.Constants.curLocationLatitude = null
        com.norronor.library_amap.common.Constants.curLocationLongitude = null
        System.setProperty("amap.location", "31.2304,121.4737,Shanghai,Shanghai,People's Square")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
    }

    @After
    fun tearDown() {
        System.clearProperty("amap.location")
    }

    @Test
    fun locatingFillsTheCityAndItsWeather() {
        // With the permission held, the main screen starts locating by itself.
        Robolectric.buildActivity(MainTabActivity::class.java).setup()
        assertEquals("Cloudy 22°C", await { Constants.curCityWeather })
        assertEquals("Shanghai", Constants.curLocationCity)
        assertEquals(31.2304, Constants.curLocationLatitude!!, 0.0)
        // The map library's copy, the default start of cast navigation, is updated too.
        assertEquals(121.4737, com.norronor.library_amap.common.Constants.curLocationLongitude!!, 0.0)
    }
}
