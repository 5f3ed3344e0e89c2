/*
 * Walks the cold start under Robolectric on the BackendJobTest base. The splash shows a consent
 * dialog, and confirming it stores the privacy flag, finishes the splash and starts
 * MainTabActivity. The test replays that intent and finds the pager on item 0.
 */
package com.norronor.app.ui

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.testing.BackendJobTest
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await

/** The start: the splash, the privacy consent, then the main tabs with Find selected. */
@RunWith(RobolectricTestRunner::class)
class StartPathTest : BackendJobTest() {
    @Test
    fun consentLeadsFromTheSplashToTheFindTab() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The consent dialog appears asynchronously, so this polls the splash's fragment manager
        // until it holds a DialogFragment.
        val consent = await(300) { splash.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull() }
        shadowOf(Looper.getMainLooper()).idle()
        // Idling afterwards lets the click's follow-up run before the checks: storing the flag,
        // finishing and starting the next screen.
        consent.requireView().findViewById<View>(R.id.tvConfirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(LocalStorage.getBoolean("key_agree_privacy"))
        assertTrue(splash.isFinishing)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainTabActivity::class.java.name, next.component?.className)
        // The started intent is replayed into a real MainTabActivity to check which tab it lands
        // on.
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java, next).setup().get()
        assertEquals(0, tabs.findViewById<ViewPager>(R.id.c).currentItem)
    }
}
