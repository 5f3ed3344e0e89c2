package com.norronor.app.ui.home.recommend

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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

/** Job: the Activities page of the Find tab lists the activities not yet ended; a row opens its detail. */
@RunWith(RobolectricTestRunner::class)
class FindActionFragmentJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theComingActivitiesAreListedAndARowOpensItsDetail() {
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val find = tabs.supportFragmentManager.fragments.filterIsInstance<FindFragment>().single()
        find.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).setCurrentItem(1, false)
        val page = await { find.childFragmentManager.fragments.filterIsInstance<FindActionFragment>().firstOrNull()?.view }
        val list = page.findViewById<RecyclerView>(R.id.rv)
        try {
            await { list.takeIf { it.adapter?.itemCount == 3 && it.childCount > 0 } }
        } catch (e: AssertionError) {
            throw AssertionError("items " + list.adapter?.itemCount + " children " + list.childCount + " h " + list.height)
        }
        assertEquals("West Lake morning loop", texts(list.getChildAt(0)).first { it == "West Lake morning loop" })

        val row = list.getChildAt(0)
        val now = SystemClock.uptimeMillis()
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(tabs).nextStartedActivity
        assertEquals(ActionDetailActivity::class.java.name, next.component?.className)
        assertEquals("a4", next.getStringExtra("id"))
    }
}
