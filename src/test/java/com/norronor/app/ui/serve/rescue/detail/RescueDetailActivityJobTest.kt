/*
 * Signs in a given account, opens its rescue records list, taps the first row and checks that a
 * RescueDetailActivity start was recorded. Robolectric records started activities without
 * launching them, so the recorded intent is used to build the detail screen by hand. The fault,
 * submit time, state label and photo count on that screen are then compared with the backend's
 * seeded record.
 */
package com.norronor.app.ui.serve.rescue.detail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.model.enums.RescueStateEnum
import com.norronor.app.ui.serve.rescue.record.RescueRecordActivity
import com.norronor.app.ui.serve.tapRow
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.norronor.testing.signIn
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: a rescue record tapped in the records list opens its detail: time, state, fault and photos. */
@RunWith(RobolectricTestRunner::class)
class RescueDetailActivityJobTest : BackendJobTest() {
    @Test
    fun aRecordOpensItsDetail() {
        backend.signIn("13800000001")
        val records = Robolectric.buildActivity(RescueRecordActivity::class.java).setup().get()
        val list = records.findViewById<RecyclerView>(R.id.rv)
        // Rows arrive asynchronously, so the tap waits until the adapter has at least one.
        await { list.adapter?.itemCount?.takeIf { it > 0 } }
        list.tapRow(0)
        val opened = shadowOf(records).nextStartedActivity
        assertEquals(RescueDetailActivity::class.java.name, opened.component?.className)

        val detail = Robolectric.buildActivity(RescueDetailActivity::class.java, opened).setup().get()
        val fault = detail.findViewById<TextView>(R.id.tvFault)
        // The detail loads after setup, so the fault text is awaited first. The other fields are
        // read only after it has arrived.
        await { fault.text.toString().takeIf { it == "Flat rear tyre on the ring road." } }
        assertEquals("2024-02-10 21:00:00", detail.findViewById<TextView>(R.id.tvSubmitTime).text.toString())
        // The expected label comes from RescueStateEnum itself for the state "pass", so this check
        // follows whatever text the enum gives that state.
        assertEquals(RescueStateEnum.getDescByState("pass"), detail.findViewById<TextView>(R.id.tvState).text.toString())
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.rv).adapter!!.itemCount)
    }
}
