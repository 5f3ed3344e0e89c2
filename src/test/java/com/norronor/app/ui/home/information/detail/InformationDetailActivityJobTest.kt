/*
 * Launches InformationDetailActivity with article id news1 against the BackendJobTest backend and
 * waits for the title to load. It then checks the publisher, time and view count labels. It opens
 * the share dialog from the title bar's right button and taps the WeChat option. The next started
 * activity must be the app package's WXEntryActivity.
 */
package com.norronor.app.ui.home.information.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.norronor.testing.BackendJobTest
import org.robolectric.RuntimeEnvironment
import com.bumptech.glide.Glide
import com.norronor.app.AppDroid
import com.norronor.app.base.service.WXService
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

/** Job: read an article (title, publisher, time, views) and share it to WeChat. */
@RunWith(RobolectricTestRunner::class)
class InformationDetailActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        // A fresh image loader and WeChat link for this test's application (both keep the first context).
        Glide.tearDown()
        // The field is static, so it is written through reflection with a null receiver before
        // initAfterAgreePrivacy runs for this application.
        WXService::class.java.getDeclaredField("api").apply { isAccessible = true }.set(null, null)
        AppDroid.instance.initAfterAgreePrivacy()
    }

    @After
    fun tearDown() {
        // Tearing Glide down again leaves no loader bound to this test's application.
        Glide.tearDown()
    }


    @Test
    fun theArticleShowsAndIsSharedToWechat() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, InformationDetailActivity::class.java).putExtra("id", "news1")
        val activity = Robolectric.buildActivity(InformationDetailActivity::class.java, intent).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        // The title is empty until the article arrives, so the wait ends on the first non-empty
        // title.
        await { text(R.id.tvTitle).takeIf { it.isNotEmpty() } }
        assertEquals("Riding safely in the rain", text(R.id.tvTitle))
        assertEquals("Rider's Desk", text(R.id.tvUserName))
        assertEquals("2024-04-28 10:00:00", text(R.id.tvTime))
        // The view count is shown with a views suffix, here 1521.
        assertEquals("1521 views", text(R.id.tvViewCnt))

        activity.findViewById<View>(R.id.titleBarRight).performClick()
        // The share dialog is a DialogFragment added by the click, and its view is polled for.
        val dialog = await { activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view }
        dialog.findViewById<View>(R.id.tvShareWechat).performClick()
        // The WeChat share shows up as an activity started on the application, so it is read from
        // the application's shadow rather than the activity's.
        val sent = await { shadowOf(app).nextStartedActivity }
        assertEquals("com.peugeotmotor.app.wxapi.WXEntryActivity", sent.component?.className)
    }
}
