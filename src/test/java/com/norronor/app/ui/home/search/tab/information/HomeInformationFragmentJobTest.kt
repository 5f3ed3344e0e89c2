/*
 * Searches rain in HomeSearchActivity and waits for HomeSearchFragment's view. It moves that
 * fragment's vp pager to page 1 and waits for HomeInformationFragment's list to hold one item. It
 * checks the row's tvContent title and lets pending looper work run. It then taps the row through
 * the shared tap helper and reads the InformationDetailActivity intent for id news1.
 */
package com.norronor.app.ui.home.search.tab.information

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.norronor.app.AppDroid
import com.norronor.app.ui.home.information.detail.InformationDetailActivity
import com.norronor.app.ui.home.search.HomeSearchActivity
import com.norronor.app.ui.home.search.tab.HomeSearchFragment
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.norronor.testing.tap
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Job: search articles: the News tab lists the articles whose title holds the keyword; a row opens the article. */
@RunWith(RobolectricTestRunner::class)
class HomeInformationFragmentJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }


    @Test
    fun theMatchingArticleIsFoundAndOpened() {
        val activity = Robolectric.buildActivity(HomeSearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.etSearch).setText("rain")
        activity.findViewById<View>(R.id.tvSearch).performClick()
        // takeIf holds the wait until the fragment has a view, so requireView below does not
        // throw.
        val results = await { activity.supportFragmentManager.fragments.filterIsInstance<HomeSearchFragment>().firstOrNull()?.takeIf { it.view != null } }
        // Page 1 of the result pager holds HomeInformationFragment.
        results.requireView().findViewById<ViewPager>(R.id.vp).setCurrentItem(1, false)
        val page = await { results.childFragmentManager.fragments.filterIsInstance<HomeInformationFragment>().firstOrNull()?.view }
        val list = page.findViewById<RecyclerView>(R.id.rv)
        // One item means one article matched rain. The wait also needs the row laid out, because
        // getChildAt gives null before layout.
        val row = await { list.takeIf { it.adapter?.itemCount == 1 }?.getChildAt(0) }
        assertEquals("Riding safely in the rain", row.findViewById<TextView>(R.id.tvContent).text.toString())

        // 300 ms of looper time lets pending list work run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
        tap(row)
        val opened = shadowOf(activity).nextStartedActivity
        // The started intent must name InformationDetailActivity and carry the article id news1.
        assertEquals(InformationDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("news1", opened.getStringExtra("id"))
    }
}
