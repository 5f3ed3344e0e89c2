/*
 * Builds MainTabActivity and checks the FindFragment inside it. Two tabs titled News and
 * Activities sit over a ViewPager that starts on page 0. Selecting the second tab moves the pager
 * and gives its title a larger text size than the first.
 */
package com.norronor.app.ui.find

import android.os.Looper
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.norronor.app.AppDroid
import com.norronor.app.ui.tab.MainTabActivity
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

/** Job: the Find tab hosts the News and Activities pages; the selected tab's title is the large one. */
@RunWith(RobolectricTestRunner::class)
class FindFragmentJobTest : BackendJobTest() {
    /**
     * The application's post-consent initialisation runs before each test, ahead of any activity
     * built here.
     */
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }


    @Test
    fun switchingTabsShowsTheOtherPageAndEnlargesItsTitle() {
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        // 200 ms of looper time lets the tab fragments attach before the lookup.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        val find = tabs.supportFragmentManager.fragments.filterIsInstance<FindFragment>().single()
        val root = find.requireView()
        val tabLayout = root.findViewById<TabLayout>(R.id.tabLayout)
        val pager = root.findViewById<ViewPager>(R.id.viewPager)
        // Each tab has a custom view whose tvTab holds its title.
        fun title(i: Int) = tabLayout.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.tvTab)
        assertEquals(listOf("News", "Activities"), (0..1).map { title(it).text.toString() })
        assertEquals(0, pager.currentItem)

        tabLayout.getTabAt(1)!!.select()
        // 500 ms covers the page change and the title resize that follow the selection.
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
        assertEquals(1, pager.currentItem)
        assertTrue(title(1).textSize > title(0).textSize)
    }
}
