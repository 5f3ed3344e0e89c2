/*
 * Robolectric tests of ActionUsersActivity, the participant list of an activity. The open helper
 * signs in, builds the screen for an activity id and returns it once both rows are drawn. rowOf
 * finds a row by name, because the order of the rows is not fixed. The tests tap the follow
 * control and then the name of one participant, tap two follow controls in a row, and recreate the
 * screen to count its lists.
 */
package com.norronor.app.ui.user.action.detail.users

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.norronor.testing.tap
import org.robolectric.RuntimeEnvironment
import com.norronor.app.AppDroid
import com.norronor.app.ui.user.page.PersonPageActivity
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

/** Job: an activity's participants; unfollow one, then open their profile. */
@RunWith(RobolectricTestRunner::class)
class ActionUsersActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }

    /** Signs in and opens the participants of [actionId], once its two rows are drawn. */
    private fun open(actionId: String): ActionUsersActivity {
        // Sign-in comes before the build, so the first list request goes out with the session.
        backend.signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), ActionUsersActivity::class.java).putExtra("actionId", actionId)
        val activity = Robolectric.buildActivity(ActionUsersActivity::class.java, intent).setup().get()
        // Both the adapter count and the laid-out children must be 2, because the rows are read
        // and tapped through getChildAt.
        await { activity.findViewById<RecyclerView>(R.id.rv).takeIf { it.adapter?.itemCount == 2 && it.childCount == 2 } }
        // Advances the main looper's clock by 300 ms so that delayed work posted while the list
        // was being drawn has run before any tap.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS)
        return activity
    }

    /**
     * Returns the child index, 0 or 1, whose name matches; first throws if neither row has that
     * name, which fails the test.
     */
    private fun rowOf(list: RecyclerView, name: String) =
        (0 until 2).first { list.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() == name }

    @Test
    fun aParticipantIsUnfollowedAndTheirProfileOpens() {
        // "a2" is the activity whose participant list includes the row checked below.
        val activity = open("a2")
        val list = activity.findViewById<RecyclerView>(R.id.rv)
        val wang = rowOf(list, "Wang Hao")
        // Re-reads the label on every call, so each await sees the current text of that row.
        fun state() = list.getChildAt(wang).findViewById<TextView>(R.id.tvAttention).text.toString()
        assertEquals("Follow", state())

        // The tap goes through the tap helper on the row's follow container, not straight to the
        // label.
        tap(list.getChildAt(wang).findViewById(R.id.llAttention))
        await { state().takeIf { it == "Following" } }

        tap(list.getChildAt(wang).findViewById(R.id.tvName))
        val next = await { shadowOf(activity).nextStartedActivity }
        assertEquals(PersonPageActivity::class.java.name, next.component?.className)
        // The profile screen receives the participant's user id as the "userId" extra; "3" is that
        // row's id in the backend data.
        assertEquals("3", next.getStringExtra("userId"))
    }

    @Test
    fun aSecondFollowTapBeforeTheReplyLeavesTheFirstRowsStateRight() {
        // "a4" has its own two participants, so this test starts from a list of its own.
        val list = open("a4").findViewById<RecyclerView>(R.id.rv)
        val wang = rowOf(list, "Wang Hao")
        fun state() = list.getChildAt(wang).findViewById<TextView>(R.id.tvAttention).text.toString()

        tap(list.getChildAt(wang).findViewById(R.id.llAttention))
        // 1 - wang is the other row's index (0 becomes 1, 1 becomes 0), so the second tap lands
        // before the first one has its reply.
        tap(list.getChildAt(1 - wang).findViewById(R.id.llAttention))
        // The first row must still reach "Following" even though a second request was sent before
        // its reply came back.
        await { state().takeIf { it == "Following" } }
    }

    @Test
    fun aTurnedScreenShowsOneList() {
        backend.signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), ActionUsersActivity::class.java).putExtra("actionId", "a2")
        val controller = Robolectric.buildActivity(ActionUsersActivity::class.java, intent).setup()
        // recreate destroys and rebuilds the activity, as a screen rotation does.
        controller.recreate()
        // A single child in the container means the rebuilt screen did not add a second list on
        // top of the restored one.
        assertEquals(1, controller.get().findViewById<ViewGroup>(com.norronor.amap.R.id.frameLayout).childCount)
    }
}
