/*
 * Checks the vibration alarm list, which is opened through the dashboard module intent for vehicle
 * v1. It checks the list's two rows and the newest time in the first one, then taps the first
 * row's control and expects a web detail screen with the vehicle message title. The read mark is
 * checked through the ServeModel that the activity holds. Once the read request has answered, a
 * fresh load of the vibration messages must show the state "1" on every record.
 */
package com.norronor.app.ui.serve.message

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.base.webview.WebViewActivity
import com.norronor.app.model.ServeModel
import com.norronor.app.model.enums.VehicleMessageTypeEnum
import com.norronor.app.ui.serve.closeVehicleTabs
import com.norronor.app.ui.serve.tapRow
import com.norronor.app.ui.serve.vehicleModule
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: the vehicle's vibration alarms, opened from the dashboard's tile, newest first; a tap marks an unread one read and opens its detail. */
@RunWith(RobolectricTestRunner::class)
class VehicleAlarmMessageActivityJobTest : BackendJobTest() {
    /**
     * Runs closeVehicleTabs after each test in this class, whether the test passed or failed.
     */
    @After
    fun tearDown() = closeVehicleTabs()

    @Test
    fun anUnreadAlarmIsReadAndOpened() {
        val activity = Robolectric.buildActivity(VehicleAlarmMessageActivity::class.java, backend.vehicleModule("v1", 12)).setup().get()
        // Messages load asynchronously after setup, so the list is awaited until its adapter holds
        // at least one row.
        val list = await { activity.findViewById<RecyclerView?>(R.id.rv)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        assertEquals(2, list.adapter!!.itemCount)
        val first = await { list.findViewHolderForAdapterPosition(0)?.itemView }
        assertEquals("2024-05-03 02:14:00", first.findViewById<TextView>(R.id.tvTime).text.toString())

        list.tapRow(0, R.id.tvControl)
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, detail.component?.className)
        assertEquals(activity.getString(R.string.serve_vehicle_message), detail.getStringExtra("title"))

        val model = ViewModelProviders.of(activity, ServeModel::class.java)
        // The reload below must wait until the read request has answered, or it could still return
        // the record as unread.
        await { model.messageReadLiveData.value }
        model.messageVehicleList("v1", VehicleMessageTypeEnum.VehicleVibration, null)
        // The list holds two records, so both states must be "1": the one just tapped and the one
        // that was already read.
        assertEquals(listOf("1", "1"), await { model.messageListLiveData.value?.data?.records?.map { it.state } })
    }
}
