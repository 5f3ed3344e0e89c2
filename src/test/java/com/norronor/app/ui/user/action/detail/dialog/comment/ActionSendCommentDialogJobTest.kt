package com.norronor.app.ui.user.action.detail.dialog.comment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.norronor.app.AppDroid
import com.norronor.app.ui.user.action.detail.ActionDetailActivity
import com.norronor.testing.BackendJobTest
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job: the comment dialog hands the typed comment to its caller and closes. */
@RunWith(RobolectricTestRunner::class)
class ActionSendCommentDialogJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }


    @Test
    fun theTypedCommentReachesTheCallerAndTheDialogCloses() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ActionDetailActivity::class.java).putExtra("id", "a1")
        val activity = Robolectric.buildActivity(ActionDetailActivity::class.java, intent).setup().get()
        val sent = mutableListOf<String>()
        val dialog = ActionSendCommentDialog.Companion().show(activity)
        dialog.setClickListener { sent += it }
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<EditText>(R.id.etContent).setText("Count me in")
        dialog.requireView().findViewById<View>(R.id.btnPublish).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Count me in"), sent)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("ActionSendCommentDialog") == null)
    }
}
