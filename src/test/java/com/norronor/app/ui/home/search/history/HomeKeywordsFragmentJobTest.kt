/*
 * Drives the search history of HomeSearchActivity. It clears any stored keywords and waits for the
 * No search history text, then searches ride and then coast and goes back to the history through
 * vClearSearch. The FlowLayout then holds two chips, the latest keyword first. Tapping the ride
 * chip fills the input and shows HomeSearchFragment, and delete all brings the empty text back.
 */
package com.norronor.app.ui.home.search.history

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.nex3z.flowlayout.FlowLayout
import com.norronor.app.AppDroid
import com.norronor.app.ui.home.search.HomeSearchActivity
import com.norronor.app.ui.home.search.tab.HomeSearchFragment
import com.norronor.testing.BackendJobTest
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await
import com.norronor.testing.texts

/** Job: searched keywords become history chips; a chip searches again; delete all shows the empty view. */
@RunWith(RobolectricTestRunner::class)
class HomeKeywordsFragmentJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun aChipSearchesAgainAndDeleteAllEmptiesTheHistory() {
        val activity = Robolectric.buildActivity(HomeSearchActivity::class.java).setup().get()
        val input = activity.findViewById<EditText>(R.id.etSearch)
        val keywords = activity.supportFragmentManager.fragments.filterIsInstance<HomeKeywordsFragment>().single()
        // ivDelete is looked up as nullable because it may be absent with no history. Clicking it
        // when present starts the test from an empty history.
        activity.findViewById<View?>(R.id.ivDelete)?.performClick()
        val root = activity.findViewById<View>(R.id.flTabFragment)
        await { root.takeIf { "No search history" in texts(it) } }
        // Each click searches the typed keyword and adds it to the history.
        for (key in listOf("ride", "coast")) {
            input.setText(key)
            activity.findViewById<View>(R.id.tvSearch).performClick()
        }
        // vClearSearch leads from the results back to the history view.
        activity.findViewById<View>(R.id.vClearSearch).performClick()
        val chips = activity.findViewById<FlowLayout>(R.id.flowLayout)
        await { chips.takeIf { it.isShown && it.childCount == 2 } }
        // The newest keyword comes first: coast, searched last, stands before ride.
        assertEquals(listOf("coast", "ride"), (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text.toString() })

        // Chip 1 is ride; tapping it puts the keyword in the input and shows the results fragment.
        chips.getChildAt(1).performClick()
        assertEquals("ride", input.text.toString())
        assertTrue(activity.supportFragmentManager.fragments.filterIsInstance<HomeSearchFragment>().single().isVisible)

        // Back to the history, then delete all; the empty text must return.
        activity.findViewById<View>(R.id.vClearSearch).performClick()
        activity.findViewById<View>(R.id.ivDelete).performClick()
        await { root.takeIf { "No search history" in texts(it) } }
    }
}
