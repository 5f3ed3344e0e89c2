/*
 * Writes beans into an Android Parcel under Robolectric and reads them back through their CREATOR,
 * asserting equality with the original. The roundTrip helper owns the parcel and rewinds it
 * between writing and reading. The tests cover a nullable nested object, nullable numbers and a
 * list of nested beans. Each is checked in a filled variant and an emptier one.
 */
package com.norronor.app.api.responses

import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Beans that screens hand on through intents come back from a parcel as they went in. */
@RunWith(RobolectricTestRunner::class)
class ParcelRoundTripTest {
    /**
     * Write, rewind to position 0, then read; without setDataPosition(0) the creator would start
     * reading after the written data. recycle runs in finally, so the parcel is returned even when
     * reading throws.
     */
    private fun <T : Parcelable> roundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun personalCenterWithAndWithoutVip() {
        val vip = VipInfo("c1", "V-1", true, true, 1, "2026-01-01", "2027-01-01", "9.9")
        val withVip = PersonalCenterInfo("Ann", "13800000000", null, "1", 2, 3, 4, 10.5, true, false, 5, "Lyon", vip)
        assertEquals(withVip, roundTrip(withVip, PersonalCenterInfo.CREATOR))
        // Dropping vip covers the null branch of the nested object, and a different integral makes
        // this case differ from the first.
        val withoutVip = withVip.copy(vip = null, integral = 7)
        assertEquals(withoutVip, roundTrip(withoutVip, PersonalCenterInfo.CREATOR))
    }

    @Test
    fun dashboardKeepsNullCoordinatesAndItsModules() {
        val module = ServeModuleInfo("cast_navi", "Navigation", null, "icon.png", 0, null, "1")
        val dashboard = DashBoardInfo("locked", "EQ1", "online", null, "d1", "v1", "Paris", 48.85, null,
            null, 2, "Peugeot", "Django", true, false, listOf(module, module.copy(code = "robbery")))
        assertEquals(dashboard, roundTrip(dashboard, DashBoardInfo.CREATOR))
        // An empty module list and a null latitude cover the remaining empty and null cases.
        val empty = dashboard.copy(moduleList = emptyList(), latitude = null)
        assertEquals(empty, roundTrip(empty, DashBoardInfo.CREATOR))
    }
}
