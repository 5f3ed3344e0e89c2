/*
 * Signs in, opens the new followers screen, waits for Wang Hao's row and checks that its state
 * label reads Follow. It then taps the follow button and waits for the label to read Following.
 * findViewById returns the first view with a given id, so these lookups act on the first row.
 */
package com.norronor.app.ui.message.follow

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
import com.norronor.testing.tap
import com.norronor.testing.await
import com.norronor.testing.signInOnMainTabs
import com.norronor.testing.texts
import com.peugeotmotor.app.R
import java.util.concurrent.TimeUnit
import library.common.framework.logic.ViewModelProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** New followers are listed and one is followed back from its row. */
@RunWith(RobolectricTestRunner::class)
class MessageFollowJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }

    @After
    fun tearDown() {
        // Set after each test so the next one starts with the flag true.
        AppConstants.isNeedExitProcess = true
    }

    @Test
    fun followsBackANewFollower() {
        backend.signInOnMainTabs("13800000001")
        val activity = Robolectric.buildActivity(MessageFollowActivity::class.java).setup().get()
        // Waits until the follower list is bound before any row view is looked up.
        await("follower row") { "Wang Hao" in texts(activity.window.decorView) }
        val state = activity.findViewById<TextView>(R.id.tvFollowState)
        assertEquals("Follow", state.text.toString())

        // tap is used on the first llAttention found, which is the row of the follower awaited
        // above.
        tap(activity.findViewById(R.id.llAttention))
        // The label is looked up again on each round, so a row that has been rebound is still read
        // correctly.
        await("followed back") { activity.findViewById<TextView>(R.id.tvFollowState).text.toString() == "Following" }
        // After following back, the button stays shown instead of being hidden.
        assertTrue(activity.findViewById<View>(R.id.llAttention).isShown)
    }
}
