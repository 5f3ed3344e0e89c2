/*
 * A Robolectric test of AttentionActivity in its two modes, chosen by the "state" extra: the fans
 * list and the following list. For each mode the test waits for two items in the adapter. It then
 * measures and lays out the RecyclerView at 720 by 1280 so the rows exist as child views, and
 * reads the nicknames. Fans are compared as a set and then a row is tapped; following is compared
 * in order.
 */
package com.norronor.app.ui.user.attention

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.AppDroid
import com.norronor.app.model.enums.AttentionStateEnum
import com.norronor.app.ui.user.page.PersonPageActivity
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
import java.util.concurrent.TimeUnit
import com.norronor.testing.await
import com.norronor.testing.tapRow

/** Job: the fans list shows who follows me, a row opens that user's profile page; the following list shows whom I follow. */
@RunWith(RobolectricTestRunner::class)
class AttentionActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun fansAndFollowingAreListed() {
        backend.signIn()

        // FollowMe selects the fans list; the intent names no component, which buildActivity
        // supplies.
        val intent = Intent().putExtra("state", AttentionStateEnum.FollowMe)
        val activity = Robolectric.buildActivity(AttentionActivity::class.java, intent).setup().get()
        // The list is reached through the screen's view delegate and its binding, not through
        // findViewById.
        val list = activity.viewDelegate.viewBinding.rv
        // Waits for the reply to bring two fans into the adapter.
        await { list.adapter?.itemCount?.takeIf { it == 2 } }
        // A RecyclerView only creates child views during layout, so without this measure and
        // layout childCount could stay 0 and the names could not be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvNickName).text.toString() }
        // Compared as a set, because this list's order is not part of what is checked.
        assertEquals(setOf("Chen Yu", "Wang Hao"), names.toSet())

        // Tapping the first row, whichever fan it is, must open a profile page.
        tapRow(list, 0)
        assertEquals(PersonPageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // The following list: the users I follow, newest follow first.
        val following = Robolectric.buildActivity(AttentionActivity::class.java,
            Intent().putExtra("state", AttentionStateEnum.MyConcern)).setup().get().viewDelegate.viewBinding.rv
        // The following list loads on its own, so it is awaited and laid out the same way as the
        // fans list.
        await { following.adapter?.itemCount?.takeIf { it == 2 } }
        following.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        following.layout(0, 0, 720, 1280)
        // Compared as a list, so the order itself is checked: the most recent follow comes first.
        assertEquals(listOf("Zhao Min", "Chen Yu"),
            (0 until following.childCount).map { following.getChildAt(it).findViewById<TextView>(R.id.tvNickName).text.toString() })
    }
}
