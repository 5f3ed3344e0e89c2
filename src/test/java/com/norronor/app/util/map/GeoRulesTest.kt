package com.norronor.app.util.map

import org.junit.Assert.assertEquals
import org.junit.Test

/** The own geo rules: great-circle distance in metres, and points wrapped into the valid ranges. */
class GeoRulesTest {

    @Test
    fun distanceIsTheGreatCircleOneAcrossTheDateLineAndZeroWithoutAPoint() {
        // One degree of the equator, and one degree of a meridian.
        assertEquals(111_195.0, AMapUtils.calculateLineDistance(0.0, 0.0, 0.0, 1.0), 1.0)
        assertEquals(111_195.0, AMapUtils.calculateLineDistance(LatLng(30.0, 121.0), LatLng(31.0, 121.0)), 1.0)
        // Across the date line it is the short way round, not 359 degrees.
        assertEquals(111_195.0, AMapUtils.calculateLineDistance(LatLng(0.0, 179.5), LatLng(0.0, -179.5)), 1.0)
        // A longitude past 180 wraps to the same place.
        assertEquals(
            AMapUtils.calculateLineDistance(LatLng(10.0, -170.0), LatLng(10.0, -160.0)),
            AMapUtils.calculateLineDistance(LatLng(10.0, 190.0), LatLng(10.0, 200.0)), 1e-6
        )
        assertEquals(0.0, AMapUtils.calculateLineDistance(null, LatLng(1.0, 1.0)), 0.0)
    }
}
