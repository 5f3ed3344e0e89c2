/*
 * Robolectric tests that open push notifications through JPushInterface and check which screen
 * MainTabActivity starts and what happens to the badge count. Each notification's launch intent is
 * taken from the application's started-activity queue. It is then handed to the main screen,
 * either as a new intent to a running screen or as the start intent of a fresh one, and the screen
 * that the main screen starts is taken from the same queue. Glide, the badge and
 * AppConstants.isNeedExitProcess are process-wide, so setUp and tearDown reset them around every
 * test.
 */
package com.norronor.app.ui.tab

import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.bumptech.glide.Glide
import com.norronor.app.base.common.AppConstants
import com.norronor.app.ui.home.information.detail.InformationDetailActivity
import com.norronor.app.ui.user.action.detail.ActionDetailActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.norronor.testing.signIn
import com.peugeotmotor.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job: a tapped push of type News or Activity opens the article or the activity, and clears the badge. */
@RunWith(RobolectricTestRunner::class)
class PushOpenJobTest : BackendJobTest() {
    /**
     * A getter, so every use reads Robolectric's current application instead of keeping one from
     * construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Drops Glide's process-wide instance so that an earlier test's image loading cannot carry
        // over into this one; tearDown does it again afterwards.
        Glide.tearDown()
        // A signed-in rider, whose main screen asks for its profile.
        backend.signIn()
        // Held false only while these tests run; tearDown sets it back to true for the tests that
        // follow.
        AppConstants.isNeedExitProcess = false
        // Starts the badge at 0, so the counts asserted below come only from the notifications
        // opened here.
        JPushInterface.setBadgeNumber(app, 0)
    }

    @After
    fun tearDown() {
        Glide.tearDown()
        AppConstants.isNeedExitProcess = true
    }

    @Test
    fun aNewsPushOpensTheArticleAndAnActivityPushTheActivity() {
        // The main screen is already running here, so the first push reaches it through newIntent
        // rather than through a fresh start.
        val tab = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        JPushInterface.openNotification(app, mapOf("msgType" to "news", "application" to "app", "outLinkId" to "news1"))
        // Opening the notification alone raises the badge to 1; clearing it is left to the main
        // screen.
        assertEquals(1, JPushInterface.getBadgeNumber())
        // nextStartedActivity pops the intent queued by openNotification; handing it to the
        // running screen stands in for the tap arriving while the app is open.
        tab.newIntent(shadowOf(app).nextStartedActivity)
        assertEquals(0, JPushInterface.getBadgeNumber())
        // The next queued intent is the one the main screen started for the news push, so building
        // it yields the article screen for that id.
        val article = Robolectric.buildActivity(InformationDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val title = article.findViewById<TextView>(R.id.tvTitle)
        // The title is filled from the backend reply after setup returns, so the test waits until
        // the text is non-empty before comparing it.
        assertEquals("Riding safely in the rain", await { title.text.toString().takeIf { it.isNotEmpty() } })

        // With the app closed, the push starts the main screen, which opens the activity.
        JPushInterface.openNotification(app, mapOf("msgType" to "activity", "application" to "app", "outLinkId" to "a1"))
        // A fresh MainTabActivity built from the push intent stands in for a cold start, where the
        // intent arrives at creation instead of through newIntent.
        Robolectric.buildActivity(MainTabActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        assertEquals(0, JPushInterface.getBadgeNumber())
        // The outLinkId of the push reaches the detail screen as its "id" extra, so "a1" here is
        // the value the push carried.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ActionDetailActivity::class.java.name, opened.component?.className)
        assertEquals("a1", opened.getStringExtra("id"))
    }

    @Test
    fun anUnknownTypeOpensNothingAndKeepsTheBadge() {
        // Both cases below reuse one running main screen and deliver each push through newIntent.
        val tab = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        // Types match exactly: "News" is not "news".
        JPushInterface.openNotification(app, mapOf("msgType" to "News", "application" to "app", "outLinkId" to "news1"))
        tab.newIntent(shadowOf(app).nextStartedActivity)
        // The badge keeps its count of 1 because no handler matched the type.
        assertEquals(1, JPushInterface.getBadgeNumber())
        // Null means the unmatched type queued no further start, so no screen opened.
        assertNull(shadowOf(app).nextStartedActivity)

        // A known type without the article's id clears the badge but opens nothing.
        JPushInterface.openNotification(app, mapOf("msgType" to "news", "application" to "app"))
        // Here the type matches, so the badge is cleared even though the missing outLinkId stops
        // any screen from opening.
        tab.newIntent(shadowOf(app).nextStartedActivity)
        assertEquals(0, JPushInterface.getBadgeNumber())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
