/*
 * A Robolectric test of ActionDetailActivity for activity "a1". It waits for the detail fields and
 * the participant count to fill from the backend. It then taps collect and checks the result on
 * the backend side through a second ActionModel. That model lives in its own ViewModelStore, so
 * its fresh detail request cannot reuse the activity's cached LiveData.
 */
package com.norronor.app.ui.user.action.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import org.robolectric.RuntimeEnvironment
import com.norronor.app.AppDroid
import com.norronor.app.model.ActionModel
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await

/** Job: an activity's detail (info and participants row), and collecting it (a toggle). */
@RunWith(RobolectricTestRunner::class)
class ActionDetailActivityJobTest : BackendJobTest() {
    /**
     * A ViewModelStore apart from the activity's, so the ActionModel taken from it shares no
     * LiveData with the screen's model.
     */
    private val owner = object : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }

    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun theDetailShowsAndCollectTogglesTheBackendState() {
        backend.signIn()
        // "a1" is the backend activity whose title, address and time are asserted below.
        val intent = Intent(RuntimeEnvironment.getApplication(), ActionDetailActivity::class.java).putExtra("id", "a1")
        val activity = Robolectric.buildActivity(ActionDetailActivity::class.java, intent).setup().get()
        // A local shorthand that reads a TextView's current text by id.
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        // The fields fill only after the detail reply arrives, so the test waits on the title
        // before checking every field at once.
        await { text(R.id.labelTitle).takeIf { it.isNotEmpty() } }
        assertEquals("Spring coast ride", text(R.id.labelTitle))
        assertEquals("Binhai Park north gate, Shanghai", text(R.id.tvActionAddress))
        // The shown time is the start and end joined by " ~ ", each written as yyyy-MM-dd HH:mm.
        assertEquals("2030-04-12 08:00 ~ 2030-04-12 18:00", text(R.id.tvActionTime))
        // The participant row fills on its own schedule, so it is awaited separately instead of
        // being read along with the title.
        assertEquals("1 people joined", await { text(R.id.tvJoinCnt).takeIf { it.isNotEmpty() } })

        val model = ViewModelProviders.of(owner, ActionModel::class.java)
        activity.findViewById<View>(R.id.tvCollect).performClick()
        // Waits until the activity's own model holds a reply to the collect switch, so the backend
        // has handled the toggle before it is queried again.
        await { ViewModelProviders.of(activity, ActionModel::class.java).collectSwitchLiveData.value }
        // A fresh detail request on the separate model reads the state the backend now holds, not
        // what the screen shows.
        model.detail("a1")
        // After one toggle the backend reports "a1" as not collected; the !! fails the test if the
        // field is missing.
        assertFalse(await { model.actionDetailLiveData.value?.data }.currentCollected!!)
    }
}
