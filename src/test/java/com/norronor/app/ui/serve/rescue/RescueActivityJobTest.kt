/*
 * Covers two rescue jobs. The first opens the rescue screen for vehicle v1 and reads each row's
 * state text through states. It sends a rescue by clicking the view that carries the call label
 * and checks that a Pending row is added above the Passed one. It then checks that the server
 * refuses a second request and that the records screen lists the same two rows. The second test
 * puts RescuePhotoAdapter alone in a three-column grid, feeds it three photos and a trailing null,
 * and deletes photos to check which cells remain.
 */
package com.norronor.app.ui.serve.rescue

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.norronor.app.ui.serve.rescue.dialog.RescuePhotoAdapter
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
    /**
     * Every test in this class signs in first, so the rescue screens make their calls as a
     * signed-in user.
     */
    @Before
    fun setUp() {
        backend.signIn()
    }


    /**
     * Reads the state label of every row in adapter order. Each position is scrolled to first
     * because a RecyclerView binds holders only for rows on screen, and the holder is awaited
     * until layout has bound it.
     */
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

        // The call button is found by its visible text anywhere in the window, not by id; first()
        // throws if no view carries that text.
        val call = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, activity.getString(R.string.serve_rescue_call), View.FIND_VIEWS_WITH_TEXT) }.first()
        call.performClick()
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == activity.getString(R.string.serve_rescue_sent) } }
        // The toast alone does not prove that the list reloaded, so the row count is awaited until
        // it reaches 2: the earlier passed request plus the new one.
        await { list.adapter!!.itemCount.takeIf { it == 2 } }
        assertEquals(listOf("Pending", "Passed"), states(list))
        // One rescue at a time.
        call.performClick()
        // The second click must bring the server's refusal. The wait fails if only the earlier
        // sent toast is showing.
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "A rescue for this vehicle is already on its way" } }

        val records = Robolectric.buildActivity(RescueRecordActivity::class.java).setup().get()
        // A new records activity loads the same history; it is awaited at exactly 2 rows so that
        // states reads a complete list.
        val recordList = await { records.findViewById<RecyclerView?>(R.id.rv)?.takeIf { (it.adapter?.itemCount ?: 0) == 2 } }
        assertEquals(listOf("Pending", "Passed"), states(recordList))
    }

    @Test
    fun deletingPhotosShowsTheRestAndTheAddCell() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val grid = RecyclerView(activity).apply { layoutManager = GridLayoutManager(activity, 3) }
        activity.setContentView(grid)
        val adapter = RescuePhotoAdapter(activity)
        grid.adapter = adapter
        // Three photos named a, b and c, then a null entry. The first check shows that the null
        // becomes the add cell at the end of the grid.
        adapter.setDataSource(listOf("a", "b", "c").map { Photo(it, null, "/none/$it.jpg", 0, 0, 0, 0, 0, 0, "image/jpeg") } + null)
        // Whether each cell on screen is a photo (with its delete button) rather than the add cell.
        fun cells(): List<Boolean> {
            // Waits until there is a child for every item and no layout is pending, so the
            // children read below match the adapter's current data.
            await("grid laid out") { grid.childCount == adapter.itemCount && !grid.isLayoutRequested }
            return (0 until grid.childCount).map { grid.getChildAt(it).findViewById<View?>(R.id.ivDelete) != null }
        }
        assertEquals(listOf(true, true, true, false), cells())

        // Deletes a, at position 0, which leaves b, c and the add cell.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivDelete).performClick()
        assertEquals(listOf(true, true, false), cells())
        // After the first delete, position 1 holds c. Removing it leaves b and the null add cell,
        // which the dataSource check below confirms by name.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivDelete).performClick()
        assertEquals(listOf(true, false), cells())
        assertEquals(listOf("b", null), adapter.dataSource.map { it?.name })
    }
}
