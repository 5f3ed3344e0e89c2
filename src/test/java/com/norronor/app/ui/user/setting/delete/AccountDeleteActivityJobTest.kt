/*
 * Walks the account-deletion flow against the test backend: a reason, the agreement checkbox, the
 * SMS-code screen, and the result shown back on the first screen. Step two is reached with the
 * first Next. A second Next without the checkbox only shows a toast, and a Next with it starts
 * AccountDeleteVerifyActivity. That activity is built from the very intent that was started, so it
 * gets whatever extras the first screen put in. A second test checks that the free-text reason
 * field follows the last row of the reason list.
 */
package com.norronor.app.ui.user.setting.delete

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.AppDroid
import com.norronor.app.ui.user.setting.delete.verify.AccountDeleteVerifyActivity
import com.norronor.testing.BackendJobTest
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import com.norronor.testing.await
import com.norronor.testing.tapRow
import com.norronor.testing.signIn

/** Job: apply to delete the account: a reason, the rules agreed, the SMS code, the application's result. */
@RunWith(RobolectricTestRunner::class)
class AccountDeleteActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun theApplicationIsSentAndItsResultShown() {
        val phone = "13800000001"
        backend.signIn(phone)
        val activity = Robolectric.buildActivity(AccountDeleteActivity::class.java).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rvReason)
        // The reasons come from the server, so the list is read only once its adapter reports at
        // least one row.
        await { list.adapter?.itemCount?.takeIf { it > 0 } }
        tapRow(list, 0)
        activity.findViewById<View>(R.id.btnNext).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.step2).visibility)
        // Without the checkbox ticked, this Next must not advance; the only effect checked is the
        // agreement toast.
        activity.findViewById<View>(R.id.btnNext).performClick()
        assertEquals(activity.getString(R.string.user_setting_delete_account_agree_tips), ShadowToast.getTextOfLatestToast())
        activity.findViewById<CheckBox>(R.id.cbAgreeDelete).performClick()
        activity.findViewById<View>(R.id.btnNext).performClick()

        val toVerify = shadowOf(activity).nextStartedActivity
        assertEquals(AccountDeleteVerifyActivity::class.java.name, toVerify.component?.className)
        // Passing the captured intent keeps the verify screen's start exactly as the first screen
        // made it.
        val verify = Robolectric.buildActivity(AccountDeleteVerifyActivity::class.java, toVerify).setup().get()
        verify.findViewById<View>(R.id.sendCode).performClick()
        verify.findViewById<EditText>(R.id.etCode).setText(await { backend.smsCode(phone)?.takeIf { it.length == 6 } })
        verify.findViewById<View>(com.norronor.amap.R.id.btnConfirm).performClick()
        // After confirming the code, a DialogFragment is added asynchronously; the await returns
        // the first one found in the fragment manager.
        val dialog = await { verify.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull() }
        // Idling the main looper lets the dialog finish showing, so its Dialog and views exist
        // before dialog!! is read.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.dialog!!.findViewById<View>(R.id.tv_cancel).performClick()
        await { verify.takeIf { it.isFinishing } }
        // Closing the dialog finishes the verify screen, and the first screen must then show step3
        // with the application's result.
        await { activity.findViewById<View>(R.id.step3).takeIf { it.visibility == View.VISIBLE } }
    }

    @Test
    fun theOtherReasonFieldShowsOnlyWhileThatReasonIsChosen() {
        backend.signIn()
        val activity = Robolectric.buildActivity(AccountDeleteActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvReason)
        // At least two rows are required so that the last row and row 0 are different reasons.
        val count = await { list.adapter?.itemCount?.takeIf { it > 1 } }
        val other = activity.findViewById<View>(R.id.layoutOtherReason)
        assertEquals(View.GONE, other.visibility)
        // Only the last row opens the other-reason field; tapping row 0 afterwards must hide it
        // again.
        tapRow(list, count - 1)
        assertEquals(View.VISIBLE, other.visibility)
        tapRow(list, 0)
        assertEquals(View.GONE, other.visibility)
    }
}
