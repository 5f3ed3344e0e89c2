/*
 * A Robolectric test of MyActionActivity's two pages, the joined activities and the collected
 * ones. The screen is opened on the joined tab through its "state" extra, and each page's fragment
 * is reached through the ViewPager's FragmentPagerAdapter. The test waits until a page's adapter
 * count and drawn rows agree before reading the rows' texts through the texts helper.
 */
package com.norronor.app.ui.user.action

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.norronor.app.AppDroid
import com.norronor.app.model.enums.ActionTabEnum
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await
import com.norronor.testing.texts

/** Job: My activities lists the joined activities, and the collected ones on the second tab. */
@RunWith(RobolectricTestRunner::class)
class MyActionActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun joinedAndCollectedActivitiesAreListed() {
        backend.signIn()
        // The "state" extra chooses which tab the screen opens on; MyJoinAction puts the joined
        // list on page 0.
        val intent = Intent(RuntimeEnvironment.getApplication(), MyActionActivity::class.java)
            .putExtra("state", ActionTabEnum.MyJoinAction)
        val activity = Robolectric.buildActivity(MyActionActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.vp)
        // Returns the fragment view at position i, or null while that page is not yet created, so
        // the awaits below keep polling until it exists.
        fun page(i: Int) = (pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(i).view
        // Both counts must be 2: the adapter holding two items is not enough, because texts can
        // only read rows that have been laid out as child views.
        val joined = await { page(0)?.findViewById<RecyclerView>(R.id.rv)?.takeIf { it.adapter?.itemCount == 2 && it.childCount == 2 } }
        // Filtering down to the two titles lets other labels in the rows (dates, counts) be
        // ignored while the test still requires both titles to be present.
        assertEquals(setOf("Night city tour", "Winter track day"),
            texts(joined).filter { it == "Night city tour" || it == "Winter track day" }.toSet())
        // The night tour has no quota: its row counts the sign-ups only.
        assertTrue(texts(joined).contains("2 signed up"))

        // Moving to the second page makes the pager create it, and then it loads the collected
        // list.
        pager.currentItem = 1
        // Waits for exactly one collected row, both in the adapter and on screen.
        val collected = await { page(1)?.findViewById<RecyclerView>(R.id.rv)?.takeIf { it.adapter?.itemCount == 1 && it.childCount == 1 } }
        assertEquals(listOf("Spring coast ride"), texts(collected).filter { it == "Spring coast ride" })
    }
}
