/*
 * Signs in on the test backend, opens HomeSearchActivity, and checks that an empty search only
 * shows the home_search_hint toast. A search for ride then adds HomeSearchFragment with the tabs
 * Activities, News and Users. Its HomeActionFragment list is awaited until it holds one laid-out
 * row whose only non-blank text is Spring coast ride.
 */
package com.norronor.app.ui.home.search

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.norronor.app.AppDroid
import com.norronor.app.ui.home.search.tab.HomeSearchFragment
import com.norronor.app.ui.home.search.tab.action.HomeActionFragment
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import com.norronor.testing.await
import com.norronor.testing.texts

/** Job: search a keyword; the three result tabs show, the Activities tab with the matching activity. */
@RunWith(RobolectricTestRunner::class)
class HomeSearchActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun aKeywordShowsTheResultTabsWithTheMatchingActivity() {
        // Signing in comes before the activity is built, so the screen starts signed in.
        backend.signIn()
        val activity = Robolectric.buildActivity(HomeSearchActivity::class.java).setup().get()
        // Clicking search with the field still empty gives the hint toast instead of results.
        activity.findViewById<View>(R.id.tvSearch).performClick()
        assertEquals(activity.getString(R.string.home_search_hint), await { ShadowToast.getTextOfLatestToast() })

        activity.findViewById<EditText>(R.id.etSearch).setText("ride")
        activity.findViewById<View>(R.id.tvSearch).performClick()
        val results = await { activity.supportFragmentManager.fragments.filterIsInstance<HomeSearchFragment>().firstOrNull()?.view }
        val tabs = results.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Activities", "News", "Users"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvTab).text.toString() })
        // The HomeSearchFragment is looked up again on every poll, and its child manager is
        // searched for the Activities page.
        val page = await { results.let { activity.supportFragmentManager.fragments.first { it is HomeSearchFragment } }
            .childFragmentManager.fragments.filterIsInstance<HomeActionFragment>().firstOrNull()?.view }
        val list = page.findViewById<RecyclerView>(R.id.rv)
        // One adapter item and one child view mean a single matching activity, already laid out.
        await { list.takeIf { it.adapter?.itemCount == 1 && it.childCount == 1 } }
        // Blank texts in the row are dropped before comparing.
        assertEquals(listOf("Spring coast ride"), texts(list).filter { it.isNotBlank() })
    }
}
