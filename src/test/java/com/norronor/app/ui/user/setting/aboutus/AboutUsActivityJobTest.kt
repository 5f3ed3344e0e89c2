/*
 * Opens About us without a backend and checks that the title bar shows the about-us string and
 * that the version line shows a fixed version text.
 */
package com.norronor.app.ui.user.setting.aboutus

import android.widget.TextView
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job: About us shows the app's version under its title. */
@RunWith(RobolectricTestRunner::class)
class AboutUsActivityJobTest {

    @Test
    fun showsTheVersion() {
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // The title is compared with the resource string, so the check does not depend on
        // hard-coded text.
        assertEquals(activity.getString(R.string.user_about_us), activity.findViewById<TextView>(R.id.titleBarTitle).text.toString())
        assertEquals("V1.0.9", activity.findViewById<TextView>(R.id.tvVersion).text.toString())
    }
}
