package com.norronor.app.ui.message.follow

import android.os.SystemClock
import android.view.MotionEvent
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
import com.peugeotmotor.backend.Backend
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

/** New followers are listed and one is followed back from its row. */
@RunWith(RobolectricTestRunner::class)
class MessageFollowJobTest {
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start(0).pointApp()
        AppDroid.instance.initAfterAgreePrivacy()
    }

    @After
    fun tearDown() {
        AppConstants.isLoggedIn = false
        AppConstants.isNeedExitProcess = true
        backend.stop()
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

    private fun tap(view: View) {
        if (view.isClickable) { view.performClick(); return }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val now = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun followsBackANewFollower() {
        signIn("13800000001")
        val activity = Robolectric.buildActivity(MessageFollowActivity::class.java).setup().get()
        await("follower row") { "Wang Hao" in texts(activity.window.decorView) }
        val state = activity.findViewById<TextView>(R.id.tvFollowState)
        assertEquals("Follow", state.text.toString())

        tap(activity.findViewById(R.id.llAttention))
        await("followed back") { activity.findViewById<TextView>(R.id.tvFollowState).text.toString() == "Following" }
        assertTrue(activity.findViewById<View>(R.id.llAttention).isShown)
    }
}
