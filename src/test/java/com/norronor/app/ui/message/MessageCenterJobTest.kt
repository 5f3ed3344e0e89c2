/*
 * Opens the message centre after signing in the number 13800000001 through the main tabs, and
 * checks what the backend's data puts on it. The first test waits for the praise count and the
 * notice and chat rows, marks everything read from the title bar and closes the push tip. The
 * second marks all read as soon as the counts appear. After each test a flag in AppConstants is
 * set to true.
 */
package com.norronor.app.ui.message

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.AppDroid
import com.norronor.app.base.common.AppConstants
import com.norronor.app.model.AuthModel
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.norronor.testing.signInOnMainTabs
import com.norronor.testing.texts
import com.peugeotmotor.app.R
import java.util.concurrent.TimeUnit
import library.common.framework.logic.ViewModelProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The message centre shows the unread counts and the notice and chat rows; "Mark all read" clears them; the push tip closes. */
@RunWith(RobolectricTestRunner::class)
class MessageCenterJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }

    @After
    fun tearDown() {
        // Set after every test, so the next test sees the flag true however this one left it.
        AppConstants.isNeedExitProcess = true
    }

    @Test
    fun showsUnreadCountsAndRowsThenMarksAllRead() {
        backend.signInOnMainTabs("13800000001")
        val activity = Robolectric.buildActivity(MessageCenterActivity::class.java).setup().get()
        val praise = activity.findViewById<TextView>(R.id.tvPraiseCount)
        // Cast to MessageCenterAdapter so its dataSource can be read directly rather than through
        // the row views.
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as MessageCenterAdapter
        // Both conditions are awaited together: the count view is shown and a chat row named Wang
        // Hao is in the data. orEmpty treats a null list as no rows yet.
        await("counts and rows") { praise.isShown && rows.dataSource.orEmpty().any { it.name == "Wang Hao" } }
        // The backend's data gives one praise, and the count is read only once the wait has seen
        // it shown.
        assertEquals("1", praise.text.toString())
        // texts collects the strings shown under the list, so this waits until the alarm notice
        // row is bound.
        await("alarm row") { "Your M1 Sport was moved while locked." in texts(activity.findViewById(R.id.recyclerView)) }

        // Advances the main looper by 600 ms so posted work settles before the title bar button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS)
        activity.findViewById<View>(R.id.titleBarRight).performClick()
        // Cleared badges are hidden rather than set to zero, so the wait checks isShown on both
        // the praise and follow counts.
        await("badges cleared") { !praise.isShown && !activity.findViewById<View>(R.id.tvFollowCount).isShown }

        activity.findViewById<View>(R.id.ivCloseTips).performClick()
        // Asserted straight after the click with no wait, so the tip must be hidden within the
        // click itself.
        assertFalse(activity.findViewById<View>(R.id.llTips).isShown)
    }

    @Test
    fun marksAllReadRightAfterOpening() {
        backend.signInOnMainTabs("13800000001")
        val activity = Robolectric.buildActivity(MessageCenterActivity::class.java).setup().get()
        val praise = activity.findViewById<TextView>(R.id.tvPraiseCount)
        await("counts") { praise.isShown }

        // Clicked as soon as the praise count shows, without waiting for the rows, so this covers
        // marking read before the list may have loaded.
        activity.findViewById<View>(R.id.titleBarRight).performClick()
        await("badges cleared") { !praise.isShown && !activity.findViewById<View>(R.id.tvFollowCount).isShown }
    }
}
