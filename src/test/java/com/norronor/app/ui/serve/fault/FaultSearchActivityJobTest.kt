/*
 * Checks FaultSearchActivity in both of its states, which it chooses from the shared
 * DeviceWifiConnectedLiveData value. While the value is empty, the screen shows the no-device text
 * somewhere in its window. After the value is set to "v1", a newly built activity lists that
 * vehicle's parts. The test reads each row's name and state text in adapter order and expects
 * Power as a fault, and Engine and Brakes as normal. The value must be set before the second
 * activity is built, and tearDown clears it again.
 */
package com.norronor.app.ui.serve.fault

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.model.observable.DeviceWifiConnectedLiveData
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.norronor.testing.await
import com.peugeotmotor.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job: fault search checks the vehicle whose meter is connected and marks each part; with none connected it says so. */
@RunWith(RobolectricTestRunner::class)
class FaultSearchActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        backend.signIn()
    }

    @After
    fun tearDown() {
        // The live data is a single shared object that outlives this test, so it is reset to keep
        // later tests unconnected.
        DeviceWifiConnectedLiveData.value = ""
    }

    @Test
    fun theConnectedVehiclesPartsAreMarked() {
        val none = Robolectric.buildActivity(FaultSearchActivity::class.java).setup().get()
        val noDevice = none.getString(R.string.fault_search_no_device)
        // findViewsWithText searches the whole window for the no-device string. firstOrNull gives
        // null until that string is shown, which keeps the wait going.
        await { ArrayList<View>().also { none.window.decorView.findViewsWithText(it, noDevice, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() }

        // As the meter link does once the first vehicle's meter is connected over Wi-Fi.
        DeviceWifiConnectedLiveData.value = "v1"
        val activity = Robolectric.buildActivity(FaultSearchActivity::class.java).setup().get()
        val list = await { activity.findViewById<RecyclerView?>(R.id.rv)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        val marks = (0 until list.adapter!!.itemCount).map { position ->
            val row = await { list.findViewHolderForAdapterPosition(position)?.itemView }
            row.findViewById<TextView>(R.id.tvName).text.toString() to row.findViewById<TextView>(R.id.tvState).text.toString()
        }
        val normal = activity.getString(R.string.serve_vehicle_state_normal)
        // The list comparison checks the row order as well as each row's name and state.
        assertEquals(listOf("Power" to activity.getString(R.string.fault_search_state_fault), "Engine" to normal, "Brakes" to normal), marks)
    }
}
