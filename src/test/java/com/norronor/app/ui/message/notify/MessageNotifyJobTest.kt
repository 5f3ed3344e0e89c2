/*
 * Opens the system notice list for the official-activity type, waits for its notice and checks the
 * title that type gives. It then taps the notice's content and checks that the next activity
 * started is ActionDetailActivity. After the test the AppConstants exit flag is set to true.
 */
package com.norronor.app.ui.message.notify

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.AppDroid
import com.norronor.app.base.common.AppConstants
import com.norronor.app.model.AuthModel
import com.norronor.app.model.enums.MessageNotifyEnum
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.app.ui.user.action.detail.ActionDetailActivity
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

/** The notices of one system type are listed; an official-activity notice opens its activity. */
@RunWith(RobolectricTestRunner::class)
class MessageNotifyJobTest : BackendJobTest() {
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
    fun listsOfficialActivityNoticesAndOpensTheActivity() {
        backend.signInOnMainTabs("13800000001")
        val intent = Intent(AppDroid.instance, MessageNotifyActivity::class.java)
            .putExtra("type", MessageNotifyEnum.MessageOfficeAction)
        val activity = Robolectric.buildActivity(MessageNotifyActivity::class.java, intent).setup().get()
        val notice = "Sign-up for the Spring coast ride is open."
        // Waits until the list is bound with the official-activity notice before anything is
        // tapped.
        await("notice row") { notice in texts(activity.window.decorView) }
        assertEquals("Official activities", activity.findViewById<TextView>(R.id.titleBarTitle).text.toString())

        // findViewById returns the first tvContent, which is the row of the notice awaited above.
        tap(activity.findViewById(R.id.tvContent))
        // The shadow records the started intent without building that activity, so only its class
        // name is compared.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ActionDetailActivity::class.java.name, next.component?.className)
    }
}
