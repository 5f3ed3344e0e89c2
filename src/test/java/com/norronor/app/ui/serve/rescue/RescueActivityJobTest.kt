package com.norronor.app.ui.serve.rescue

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.ui.serve.rescue.record.RescueRecordActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.norronor.testing.await
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Job: asking for road rescue, then seeing it among the past requests and in the records. */
@RunWith(RobolectricTestRunner::class)
class RescueActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        backend.signIn()
    }


    private fun states(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { position ->
        list.scrollToPosition(position)
        await { list.findViewHolderForAdapterPosition(position)?.itemView }.findViewById<TextView>(R.id.tvState).text.toString()
    }

    @Test
    fun aRescueIsSentOnceAndListed() {
        val activity = Robolectric.buildActivity(RescueActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), RescueActivity::class.java).putExtra("id", "v1")).setup().get()
        val list = await { activity.findViewById<RecyclerView?>(R.id.rv)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        assertEquals(listOf("Passed"), states(list))

        val call = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, activity.getString(R.string.serve_rescue_call), View.FIND_VIEWS_WITH_TEXT) }.first()
        call.performClick()
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == activity.getString(R.string.serve_rescue_sent) } }
        await { list.adapter!!.itemCount.takeIf { it == 2 } }
        assertEquals(listOf("Pending", "Passed"), states(list))
        // One rescue at a time.
        call.performClick()
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "A rescue for this vehicle is already on its way" } }

        val records = Robolectric.buildActivity(RescueRecordActivity::class.java).setup().get()
        val recordList = await { records.findViewById<RecyclerView?>(R.id.rv)?.takeIf { (it.adapter?.itemCount ?: 0) == 2 } }
        assertEquals(listOf("Pending", "Passed"), states(recordList))
    }
}
