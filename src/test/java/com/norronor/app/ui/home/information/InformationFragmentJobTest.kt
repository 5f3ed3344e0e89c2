/*
 * Opens MainTabActivity and waits for FindFragment's child InformationFragment and its
 * RecyclerView to hold three items. It checks that the rvModel area becomes visible and that three
 * article titles appear in order. It then taps the second row and reads the
 * InformationDetailActivity intent it starts. The shared await, texts and tapRow helpers do the
 * polling, text collection and row tap.
 */
package com.norronor.app.ui.home.information

import android.os.Looper
import android.view.View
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
import com.norronor.testing.tapRow
import com.norronor.testing.texts

/** Job: the News page lists the articles under the tile area, and a row opens the article. */
@RunWith(RobolectricTestRunner::class)
class InformationFragmentJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun theArticlesShowUnderTheTilesAndARowOpensItsArticle() {
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        val find = tabs.supportFragmentManager.fragments.filterIsInstance<FindFragment>().single()
        // The page is created by the Find tab's pager, so its view is polled for until it exists.
        val page = await { find.childFragmentManager.fragments.filterIsInstance<InformationFragment>().firstOrNull()?.view }
        val list = page.findViewById<RecyclerView>(R.id.rv)
        // Waits until the adapter holds three items before any row is read.
        await { list.takeIf { it.adapter?.itemCount == 3 } }
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        // rvModel is polled until visible; the assertion reads the visibility back from the
        // awaited view.
        assertEquals(View.VISIBLE, await { page.findViewById<View>(R.id.rvModel).takeIf { it.visibility == View.VISIBLE } }.visibility)
        val titles = texts(list)
        // Other row texts are filtered out, so only the three titles and their order are compared.
        assertEquals(listOf("New service centre opens in Pudong", "Riding safely in the rain", "Firmware 1.2.0 brings faster start-up"),
            titles.filter { it in listOf("New service centre opens in Pudong", "Riding safely in the rain", "Firmware 1.2.0 brings faster start-up") })

        // Row 1 is the second article, and the intent must carry its id, news1.
        tapRow(list, 1)
        val next = shadowOf(tabs).nextStartedActivity
        assertEquals(InformationDetailActivity::class.java.name, next.component?.className)
        assertEquals("news1", next.getStringExtra("id"))
    }
}
