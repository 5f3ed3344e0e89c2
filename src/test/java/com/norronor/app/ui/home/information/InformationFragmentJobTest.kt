package com.norronor.app.ui.home.information

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.AppDroid
import com.norronor.app.ui.find.FindFragment
import com.norronor.app.ui.home.information.detail.InformationDetailActivity
import com.norronor.app.ui.tab.MainTabActivity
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

/** Job: the News page lists the articles under the tile area, and a row opens the article. */
@RunWith(RobolectricTestRunner::class)
class InformationFragmentJobTest : BackendJobTest() {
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
    fun theArticlesShowUnderTheTilesAndARowOpensItsArticle() {
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val find = tabs.supportFragmentManager.fragments.filterIsInstance<FindFragment>().single()
        val page = await { find.childFragmentManager.fragments.filterIsInstance<InformationFragment>().firstOrNull()?.view }
        val list = page.findViewById<RecyclerView>(R.id.rv)
        await { list.takeIf { it.adapter?.itemCount == 3 } }
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, await { page.findViewById<View>(R.id.rvModel).takeIf { it.visibility == View.VISIBLE } }.visibility)
        val titles = texts(list)
        assertEquals(listOf("New service centre opens in Pudong", "Riding safely in the rain", "Firmware 1.2.0 brings faster start-up"),
            titles.filter { it in listOf("New service centre opens in Pudong", "Riding safely in the rain", "Firmware 1.2.0 brings faster start-up") })

        val row = list.getChildAt(1)
        val now = SystemClock.uptimeMillis()
        val x = row.left + row.width / 2f
        val y = row.top + row.height / 2f
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(tabs).nextStartedActivity
        assertEquals(InformationDetailActivity::class.java.name, next.component?.className)
        assertEquals("news1", next.getStringExtra("id"))
    }
}
