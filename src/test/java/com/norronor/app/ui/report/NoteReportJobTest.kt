/*
 * Opens the report screen for user 3 from a personal page and submits once with no reason chosen,
 * checking that the screen warns and stays open. It then picks a reason, adds text and submits
 * again, waits for the screen to finish and checks the success toast.
 */
package com.norronor.app.ui.report

import android.content.Intent
import android.widget.EditText
import com.norronor.app.model.enums.ReportFromEnum
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.norronor.testing.signIn
import com.norronor.testing.tapRow
import com.norronor.testing.texts
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.AppDroid
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Reporting a user needs a reason; with one it is sent and the screen closes. */
@RunWith(RobolectricTestRunner::class)
class NoteReportJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }

    @Test
    fun reportsAUserWithAReason() {
        backend.signIn()
        val intent = Intent(AppDroid.instance, NoteReportActivity::class.java)
            .putExtra("id", "3").putExtra("from", ReportFromEnum.Personal)
        val activity = Robolectric.buildActivity(NoteReportActivity::class.java, intent).setup().get()
        // The reasons come from the server, so they are awaited before the list is used.
        await("reasons") { "Spam or advertising" in texts(activity.window.decorView) }

        activity.findViewById<View>(R.id.tvSubmit).performClick()
        // The toast is posted to the main looper, so the looper is idled before the latest toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.note_report_select_reason), ShadowToast.getTextOfLatestToast())
        // Without a reason the first submit must leave the screen open.
        assertTrue(!activity.isFinishing)

        val list = activity.findViewById<RecyclerView>(R.id.rv)
        // The reason at row 1 is chosen, so the second submit has a reason to send.
        tapRow(list, 1)
        activity.findViewById<EditText>(R.id.etContent).setText("Posts ads in every chat")
        activity.findViewById<View>(R.id.tvSubmit).performClick()
        // The screen closes only after the report request answers, so finishing is awaited rather
        // than asserted.
        await("sent and closed") { activity.isFinishing }
        // showedToast checks every toast shown, not only the latest, so a later toast cannot hide
        // the success one.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.note_report_success)))
    }
}
