package com.norronor.app.ui.user.car

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.AppDroid
import com.norronor.app.model.AuthModel
import com.norronor.app.ui.user.setting.aboutus.AboutUsActivity
import com.norronor.testing.BackendJobTest
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.norronor.app.base.dialog.ConfirmDialog
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await

/** Job: my vehicles lists the account's vehicles; a row's menu deletes one. */
@RunWith(RobolectricTestRunner::class)
class CarListActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun theAccountsVehiclesAreListed() {
        val auth = ViewModelProviders.of(Robolectric.buildActivity(AboutUsActivity::class.java).setup().get(), AuthModel::class.java)
        val phone = "13800000001"
        auth.sendCode(phone)
        await { auth.sendCodeLiveData.value }
        auth.signIn(phone, backend.smsCode(phone))
        await { auth.userInfoLiveData.value?.takeIf { it.isSuccess } }

        val activity = Robolectric.buildActivity(CarListActivity::class.java).setup().get()
        val list = activity.viewDelegate.viewBinding.rv
        val before = await { list.adapter?.itemCount?.takeIf { it > 0 } }
        assertEquals(before, activity.viewDelegate.carAdapter.itemCount)

        // A finger on the first row's "more" opens its menu; Delete, then OK, removes the vehicle.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        val more = list.getChildAt(0).findViewById<View>(R.id.tvMore)
        val at = IntArray(2).also { more.getLocationInWindow(it) }
        val x = at[0] + more.width / 2f
        val y = at[1] + more.height / 2f
        val now = SystemClock.uptimeMillis()
        val root = list.rootView
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val menu = shadowOf(activity.application).latestPopupWindow
        assertTrue(menu.isShowing)
        menu.contentView.findViewById<View>(R.id.tvDelete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        confirm.dialog!!.findViewById<View>(R.id.tvConfirm).performClick()
        await { list.adapter?.itemCount?.takeIf { it == before - 1 } }
    }
}
