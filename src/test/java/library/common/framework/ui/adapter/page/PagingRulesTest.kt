/*
 * Checks page-number paging by driving a page wrapper by hand: each test calls loadPage, then
 * answers as the network would through the delegate's onPageSuccess or onPageFail, and checks the
 * adapter's rows, the refresh layout's no-more-data flag, the empty text and the retry button. The
 * delegate is the activity's own, so its load-state views are the ones the assertions search.
 */
package library.common.framework.ui.adapter.page

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.api.responses.InformationResponse
import com.norronor.app.base.api.PageResponse
import com.norronor.app.base.webview.WebViewActivity
import com.norronor.app.ui.home.information.InformationAdapter
import com.peugeotmotor.app.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import library.common.framework.ui.activity.view.AppDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Paging by page number, as the lists of articles, activities and users run it. */
@RunWith(RobolectricTestRunner::class)
class PagingRulesTest {
    private lateinit var delegate: AppDelegate
    private lateinit var adapter: InformationAdapter
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var page: PageWrapper<InformationResponse>
    /**
     * Each page number the wrapper asked for, in order; the load callback records only this and
     * ignores its second argument.
     */
    private val asked = mutableListOf<Int>()

    private fun item(id: String) = InformationResponse(id, "Title $id", null, null, null, null, 0, null, null)

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent().putExtra("url", "about:blank")).setup().get()
        @Suppress("UNCHECKED_CAST")
        delegate = WebViewActivity::class.java.superclass.getDeclaredField("viewDelegate")
            .apply { isAccessible = true }.get(activity) as AppDelegate
        adapter = InformationAdapter(activity)
        refreshLayout = SmartRefreshLayout(activity).apply { addView(RecyclerView(activity)) }
        // The callback loads nothing, so each page stays pending until the test reports it through
        // the delegate.
        page = delegate.createPage(adapter, refreshLayout, { number, _ -> asked.add(number) }, false)
    }

    @Test
    fun aFirstPageReplacesANextPageAppendsAndTheTotalEndsPaging() {
        page.loadPage(true)
        delegate.onPageSuccess(PageResponse(listOf(item("a"), item("b")), 3))
        page.loadPage(false)
        // Page 1 brought 2 of a total of 3, page 2 brings 1 more: 3 rows reach the total, so no
        // more data.
        delegate.onPageSuccess(PageResponse(listOf(item("c")), 3))
        assertEquals(listOf(1, 2), asked)
        assertEquals(listOf("a", "b", "c"), adapter.dataSource.map { it.id })
        assertTrue(refreshLayout.isNoMoreData)

        page.loadPage(true)
        // A refresh with 1 row of a total of 5 replaces the rows and reopens paging.
        delegate.onPageSuccess(PageResponse(listOf(item("d")), 5))
        assertEquals(listOf("d"), adapter.dataSource.map { it.id })
        assertFalse(refreshLayout.isNoMoreData)
    }

    @Test
    fun anEmptyFirstPageShowsTheEmptyTextAndAFailedOneOffersARetry() {
        page.loadPage(true)
        delegate.onPageSuccess(PageResponse(emptyList<InformationResponse>(), 0), "No results")
        assertNotNull(findText(delegate.rootView, "No results"))

        page.loadPage(true)
        delegate.onPageFail("The server cannot be reached")
        delegate.rootView.findViewById<View>(R.id.loadStateButton).performClick()
        // Two loads of the first page, and the retry asks for the first page again.
        assertEquals(listOf(1, 1, 1), asked)
    }

    /**
     * Depth first; the first match wins.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
