package com.norronor.app.ui.tab

import android.content.Intent
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.bumptech.glide.Glide
import com.norronor.app.AppDroid
import com.norronor.app.base.common.AppConstants
import com.norronor.app.ui.home.information.detail.InformationDetailActivity
import com.norronor.app.ui.user.action.detail.ActionDetailActivity
import com.norronor.library_amap.common.OpenSdkConstants
import com.norronor.testing.await
import com.norronor.util.YMSharedPreferenceManager
import com.peugeotmotor.app.R
import com.peugeotmotor.backend.Backend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job: a tapped push of type News or Activity opens the article or the activity, and clears the badge. */
@RunWith(RobolectricTestRunner::class)
class PushOpenJobTest {
    private lateinit var backend: Backend
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Glide.tearDown()
        backend = Backend.start(0).pointApp()
        AppDroid.instance.initAfterAgreePrivacy()
        // Signed out: no session left by another test.
        YMSharedPreferenceManager.getInstance().remove(OpenSdkConstants.KEY_APP_TOKEN)
        AppConstants.isLoggedIn = false
        AppConstants.isNeedExitProcess = false
        JPushInterface.setBadgeNumber(app, 0)
    }

    @After
    fun tearDown() {
        Glide.tearDown()
        AppConstants.isNeedExitProcess = true
        backend.stop()
    }

    /** The activities started since the last call (a push's main screen, and what it opened). */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    private fun pushIntent(extras: Map<String, String>): Intent {
        JPushInterface.openNotification(app, extras)
        return started().single { it.component?.className == MainTabActivity::class.java.name }
    }

    private fun detailsOpened() = started().filter {
        it.component?.className in listOf(InformationDetailActivity::class.java.name, ActionDetailActivity::class.java.name)
    }

    @Test
    fun aNewsPushOpensTheArticleAndAnActivityPushTheActivity() {
        val tab = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        started()
        tab.newIntent(pushIntent(mapOf("msgType" to "news", "application" to "app", "outLinkId" to "news1")))
        assertEquals(0, JPushInterface.getBadgeNumber())
        val article = Robolectric.buildActivity(InformationDetailActivity::class.java, detailsOpened().single()).setup().get()
        val title = article.findViewById<TextView>(R.id.tvTitle)
        assertEquals("Riding safely in the rain", await { title.text.toString().takeIf { it.isNotEmpty() } })

        // With the app closed, the push starts the main screen, which opens the activity.
        JPushInterface.setBadgeNumber(app, 3)
        Robolectric.buildActivity(MainTabActivity::class.java, pushIntent(mapOf("msgType" to "activity", "application" to "app", "outLinkId" to "a1"))).setup()
        assertEquals(0, JPushInterface.getBadgeNumber())
        val opened = detailsOpened().single()
        assertEquals(ActionDetailActivity::class.java.name, opened.component?.className)
        assertEquals("a1", opened.getStringExtra("id"))
    }

    @Test
    fun anUnknownTypeOpensNothingAndKeepsTheBadge() {
        val tab = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        started()
        // Types match exactly: "News" is not "news".
        tab.newIntent(pushIntent(mapOf("msgType" to "News", "application" to "app", "outLinkId" to "news1")))
        assertEquals(1, JPushInterface.getBadgeNumber())
        assertEquals(emptyList<Intent>(), detailsOpened())

        // A known type without the article's id clears the badge but opens nothing.
        tab.newIntent(pushIntent(mapOf("msgType" to "news", "application" to "app")))
        assertEquals(0, JPushInterface.getBadgeNumber())
        assertEquals(emptyList<Intent>(), detailsOpened())
    }
}
