/*
 * Signs in the number 13800000001 through the main tabs, opens the Likes received screen, waits
 * until a like notice from the backend's data is shown and then checks the screen title. After the
 * test the AppConstants exit flag is set to true.
 */
package com.norronor.app.ui.message.like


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

/** The Likes received screen lists the signed-in user's notices from the server. */
@RunWith(RobolectricTestRunner::class)
class MessageLikeJobTest : BackendJobTest() {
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
    fun listsTheNotices() {
        backend.signInOnMainTabs("13800000001")
        val activity = Robolectric.buildActivity(MessageLikeActivity::class.java).setup().get()
        // texts collects every string under the decor view, so this waits until the list is bound
        // with Chen Yu's like notice.
        await("notice row") { "Chen Yu liked your comment" in texts(activity.window.decorView) }
        // Checked after the row appears, once the screen has finished setting up.
        assertEquals("Likes received", activity.findViewById<TextView>(R.id.titleBarTitle).text.toString())
    }
}
