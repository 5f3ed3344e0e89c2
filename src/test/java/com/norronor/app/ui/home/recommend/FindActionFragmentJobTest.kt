/*
 * Opens MainTabActivity and switches the Find tab's ViewPager to page 1 without animation. It
 * waits for FindActionFragment's list to hold three items with rows laid out. It checks the first
 * row's title, then that tapping the row starts ActionDetailActivity with id a4.
 */
package com.norronor.app.ui.home.recommend

import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.AppDroid
import com.norronor.app.ui.find.FindFragment
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.app.ui.user.action.detail.ActionDetailActivity
import com.norronor.testing.BackendJobTest
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await
import com.norronor.testing.tapRow
import com.norronor.testing.texts

/** Job: the Activities page of the Find tab lists the activities not yet ended; a row opens its detail. */
@RunWith(RobolectricTestRunner::class)
class FindActionFragmentJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun theComingActivitiesAreListedAndARowOpensItsDetail() {
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val find = tabs.supportFragmentManager.fragments.filterIsInstance<FindFragment>().single()
        // Page 1 is the Activities page; false skips the scroll animation so the change is
        // immediate.
        find.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).setCurrentItem(1, false)
        val page = await { find.childFragmentManager.fragments.filterIsInstance<FindActionFragment>().firstOrNull()?.view }
        val list = page.findViewById<RecyclerView>(R.id.rv)
        // Both conditions are needed: texts and tapRow work on child views, which exist only after
        // layout, not merely once the adapter is filled.
        await { list.takeIf { it.adapter?.itemCount == 3 && it.childCount > 0 } }
        // The first row's texts must include this title; first throws when none matches.
        assertEquals("West Lake morning loop", texts(list.getChildAt(0)).first { it == "West Lake morning loop" })

        tapRow(list, 0)
        val next = shadowOf(tabs).nextStartedActivity
        assertEquals(ActionDetailActivity::class.java.name, next.component?.className)
        // a4 is the id carried for the row shown first.
        assertEquals("a4", next.getStringExtra("id"))
    }
}
