/*
 * Drives the search screen under Robolectric against the test backend: it signs in, types a name,
 * submits, waits for the results fragment, turns its pager to the third page and waits for the
 * user list fragment's view. It then checks the single matching row and toggles its follow button
 * twice, waiting each time for the label to change, so the row ends in the state it began in.
 */
package com.norronor.app.ui.home.search.tab.user

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.norronor.app.AppDroid
import com.norronor.app.ui.home.search.HomeSearchActivity
import com.norronor.app.ui.home.search.tab.HomeSearchFragment
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.norronor.testing.signIn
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

/** Job: search users by name, then unfollow and follow one from the Users tab. */
@RunWith(RobolectricTestRunner::class)
class UserListFragmentJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        // Called before each test, ahead of building any activity.
        AppDroid.instance.initAfterAgreePrivacy()
    }

    @Test
    fun aFoundUserIsUnfollowedAndFollowedAgain() {
        backend.signIn()
        val activity = Robolectric.buildActivity(HomeSearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.etSearch).setText("Chen")
        activity.findViewById<View>(R.id.tvSearch).performClick()
        // The results fragment is added only after the search click, so the block yields null
        // until it exists and await's result is used as the fragment.
        val results = await { activity.supportFragmentManager.fragments.filterIsInstance<HomeSearchFragment>().firstOrNull() }
        // Index 2 is the third page; passing false skips the smooth scroll, so there is no
        // animation to wait for before the page attaches.
        results.requireView().findViewById<ViewPager>(R.id.vp).setCurrentItem(2, false)
        // The list fragment is a child of the results fragment, so it is looked up through
        // childFragmentManager; waiting on its view means its view has been created.
        val page = await { results.childFragmentManager.fragments.filterIsInstance<UserListFragment>().firstOrNull()?.view }
        val list = page.findViewById<RecyclerView>(R.id.rv)
        // Waits until the adapter holds exactly one item and the first row is laid out, since a
        // search for Chen is expected to match one user.
        await { list.takeIf { it.adapter?.itemCount == 1 }?.getChildAt(0) }
        // Advances the main looper's clock by 300 ms so work posted while binding the row runs
        // before its texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
        assertEquals("Chen Yu", list.getChildAt(0).findViewById<TextView>(R.id.tvNickName).text.toString())
        // Reads whatever view is child 0 at call time, so each later check sees the current
        // binding rather than a stale one.
        fun state() = list.getChildAt(0).findViewById<TextView>(R.id.tvAttention).text.toString()
        assertEquals("Following", state())

        tap(list.getChildAt(0).findViewById(R.id.llAttention)) // the row as laid out now (the one awaited may have been rebound)
        // The label changes only after the follow request answers, so the change is awaited rather
        // than asserted.
        await { state().takeIf { it == "Follow" } }
        tap(list.getChildAt(0).findViewById(R.id.llAttention))
        await { state().takeIf { it == "Following" } }
    }
}
