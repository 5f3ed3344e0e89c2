/*
 * A Robolectric test of the daily sign-in started from the Me tab. It opens the calendar screen
 * from the intent that the tab's daily sign row starts. It waits for the success dialog, for
 * today's date in the sign list and for a signed day view that carries points. Then it checks that
 * the points label matches those points and that the name, points and calendar are visible on
 * screen.
 */
package com.norronor.app.ui.user.calendar

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.norronor.app.AppDroid
import com.norronor.app.model.PersonCenterModel
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.app.ui.user.UserFragment
import com.norronor.app.ui.user.calendar.dialog.CalendarSignDialog
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.norronor.testing.signIn
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Job: the daily sign-in calendar, opened from the Me tab, signs today, shows the success dialog, the month's signs and the points. */
@RunWith(RobolectricTestRunner::class)
class CalendarActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun todayIsSignedAndShown() {
        backend.signIn()
        val tabs = Robolectric.buildActivity(MainTabActivity::class.java).setup().get()
        // Index 2 is where the Me tab's UserFragment is expected; the await below fails otherwise.
        tabs.selectTabByIndex(2)
        val me = await { tabs.supportFragmentManager.fragments.firstOrNull { it is UserFragment }?.view }
        me.findViewById<View>(R.id.tvDailySign).performClick()
        // The calendar screen is built from the intent the tab started, so it receives exactly the
        // extras the row put there.
        val activity = Robolectric.buildActivity(CalendarActivity::class.java, shadowOf(tabs).nextStartedActivity).setup().get()
        // The model comes from the activity's own store, so its LiveData are the ones the screen
        // fills.
        val model = ViewModelProviders.of(activity, PersonCenterModel::class.java)
        // The success dialog appears only after today has been signed.
        await { activity.supportFragmentManager.fragments.firstOrNull { it is CalendarSignDialog } }
        // Formats today as yyyy-MM-dd in the default time zone; Locale.US keeps the digits plain
        // ASCII, to match the start of the entries in the sign list.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        // Each entry is a date string; the wait ends once one of them begins with today's date.
        await { model.dailySignList.value?.data?.takeIf { list -> list.any { it.startsWith(today) } } }
        // Waits for a day view whose dailySign flag is true, then keeps it for its points.
        val view = await { model.dailySignView.value?.data?.takeIf { it.dailySign } }
        assertTrue(view.integral.toInt() > 0)
        // The label must show exactly integral.toString(), for example "5" for 5 points.
        await { activity.findViewById<TextView>(R.id.tvIntegralCount).text.toString().takeIf { it == view.integral.toString() } }
        // The name, the points and the month's calendar are on the screen, not below it.
        for (id in listOf(R.id.tvNickName, R.id.tvIntegralCount, R.id.calendarView)) {
            // getGlobalVisibleRect returns false when the view is clipped off entirely, so each
            // view must be at least partly on screen.
            assertTrue(activity.findViewById<View>(id).getGlobalVisibleRect(Rect()))
        }
    }
}
