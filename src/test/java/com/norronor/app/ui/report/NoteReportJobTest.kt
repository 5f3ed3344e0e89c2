package com.norronor.app.ui.report

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.EditText
import com.norronor.app.model.enums.ReportFromEnum
import com.norronor.testing.BackendJobTest
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.AppDroid
import com.norronor.app.base.common.AppConstants
import com.norronor.app.model.AuthModel
import com.norronor.app.ui.tab.MainTabActivity
import com.peugeotmotor.app.R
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
import java.util.concurrent.TimeUnit

/** Reporting a user needs a reason; with one it is sent and the screen closes. */
@RunWith(RobolectricTestRunner::class)
class NoteReportJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }

    @After
    fun tearDown() {
        AppConstants.isNeedExitProcess = true
    }

    private fun await(what: String, check: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("never: $what")
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun signIn(phone: String) {
        val auth = ViewModelProviders.of(Robolectric.buildActivity(MainTabActivity::class.java).setup().get(), AuthModel::class.java)
        auth.sendCode(phone)
        await("code sent") { backend.smsCode(phone) != null }
        auth.signIn(phone, backend.smsCode(phone))
        await("signed in") { AppConstants.isLoggedIn }
    }

    @Test
    fun reportsAUserWithAReason() {
        signIn("13800000001")
        val intent = Intent(AppDroid.instance, NoteReportActivity::class.java)
            .putExtra("id", "3").putExtra("from", ReportFromEnum.Personal)
        val activity = Robolectric.buildActivity(NoteReportActivity::class.java, intent).setup().get()
        await("reasons") { "Spam or advertising" in texts(activity.window.decorView) }

        activity.findViewById<View>(R.id.tvSubmit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.note_report_select_reason), ShadowToast.getTextOfLatestToast())
        assertTrue(!activity.isFinishing)

        val list = activity.findViewById<RecyclerView>(R.id.rv)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        val now = SystemClock.uptimeMillis()
        val x = at[0] + row.width / 2f
        val y = at[1] + row.height / 2f
        row.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        row.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        activity.findViewById<EditText>(R.id.etContent).setText("Posts ads in every chat")
        activity.findViewById<View>(R.id.tvSubmit).performClick()
        await("sent and closed") { activity.isFinishing }
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.note_report_success)))
    }
}
