/*
 * A Robolectric test that shows the Me tab of MainTabActivity after sign-in and checks where two
 * of its rows lead. The main screen is built first, the backend session is tied to that activity,
 * and the Me tab is then selected. The activity is paused and resumed, and the test waits for the
 * UserFragment and its nickname before tapping the rows. The test sets
 * AppConstants.isNeedExitProcess to false, and tearDown always puts it back to true.
 */
package com.norronor.app.ui.user

import android.os.Looper
import android.widget.TextView
import com.norronor.app.AppDroid
import com.norronor.app.base.common.AppConstants
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.app.ui.user.attention.AttentionActivity
import com.norronor.app.ui.user.setting.SettingActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.peugeotmotor.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await

/** Job: the Me tab shows the signed-in user's centre and its rows open their screens. */
@RunWith(RobolectricTestRunner::class)
class UserFragmentJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        // Runs the application's post-consent setup before each test, so the screens built below
        // find it done.
        AppDroid.instance.initAfterAgreePrivacy()
    }

    @After
    fun tearDown() {
        // Restores the flag that the test sets to false, so a failing test does not leave it
        // changed for later ones.
        AppConstants.isNeedExitProcess = true
    }


    @Test
    fun theMeTabShowsTheCentreAndOpensItsRows() {
        // Set before the activity is built, so the main screen sees false from its creation
        // onward.
        AppConstants.isNeedExitProcess = false
        val controller = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        val activity = controller.get()
        // Signs in only after the activity exists and passes that activity along, so the session
        // is set on a screen that is already running.
        backend.signIn(activity = activity)

        // Index 2 is the tab this test expects to hold UserFragment; the await below fails if
        // another fragment sits there.
        activity.selectTabByIndex(2)
        // Running onPause and then onResume after sign-in gives the tab a resume that happens
        // under the new session, which the nickname check below depends on.
        controller.pause().resume()
        val fragment = await { activity.supportFragmentManager.fragments.firstOrNull { it is UserFragment } }
        val view = fragment.requireView()
        // The nickname view's id comes from the com.norronor.amap R class; the test waits for the
        // exact signed-in name, not just for any text.
        await { view.findViewById<TextView>(com.norronor.amap.R.id.tvName).text.toString().takeIf { it == "Lin Feng" } }

        view.findViewById<android.view.View>(R.id.ivSetting).performClick()
        // nextStartedActivity pops the queued intent, so each click's destination is read right
        // after that click.
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        view.findViewById<android.view.View>(R.id.llFans).performClick()
        val fans = shadowOf(activity).nextStartedActivity
        assertEquals(AttentionActivity::class.java.name, fans.component?.className)
    }
}
