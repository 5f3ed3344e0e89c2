/*
 * Drives the maintenance booking against the test backend, one dialog at a time: the dealer list
 * in MaintenanceActivity opens DistributorSubscribeDialog, whose model and time fields each open
 * their own list dialog and write the choice back. The test picks the first dealer, the first
 * model, the second day and the second time slot, and checks the text each choice leaves in the
 * booking dialog. It then sends the booking, confirms the SubscribeResultDialog and waits until no
 * DistributorSubscribeDialog is left. The window helper is how every step reaches a dialog's
 * views, because a dialog's views live in its own window and not in the activity's layout.
 */
package com.norronor.app.ui.serve.distributor.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.ui.serve.distributor.dialog.model.VehicleModelListDialog
import com.norronor.app.ui.serve.distributor.dialog.result.SubscribeResultDialog
import com.norronor.app.ui.serve.distributor.dialog.time.SubscribeTimeListDialog
import com.norronor.app.ui.serve.maintenance.MaintenanceActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.norronor.app.ui.serve.tapRow
import com.norronor.testing.await
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** Job: booking maintenance at a dealer: pick the dealer, a vehicle model and a time, send. */
@RunWith(RobolectricTestRunner::class)
class DistributorSubscribeDialogJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        // Runs before each test, so the activity built in the test already has a signed-in
        // account.
        backend.signIn()
    }


    /**
     * Waits twice: first for a fragment of the given type whose Dialog has been created, because a
     * DialogFragment can be listed before its dialog exists, and then for that dialog's window
     * decor view.
     */
    private fun <T : DialogFragment> window(activity: FragmentActivity, type: Class<T>): View {
        val dialog = await { activity.supportFragmentManager.fragments.firstOrNull { type.isInstance(it) && (it as DialogFragment).dialog != null } as DialogFragment? }
        return await { dialog.dialog?.window?.decorView }
    }

    @Test
    fun aMaintenanceBookingIsSent() {
        val activity = Robolectric.buildActivity(MaintenanceActivity::class.java).setup().get()
        // A missing adapter counts as zero rows, so this waits until the dealers are actually
        // loaded and not just bound.
        val dealers = await { activity.findViewById<RecyclerView?>(R.id.rv)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        dealers.tapRow(0)
        // This decor view is kept and read again after the model and time dialogs close, so the
        // later checks read the booking dialog's own fields.
        val booking = window(activity, DistributorSubscribeDialog::class.java)

        booking.findViewById<View>(R.id.tvCarModelValue).performClick()
        // window is called inside await, so each try looks for both the model dialog and a
        // non-empty list again.
        val models = await { window(activity, VehicleModelListDialog::class.java).findViewById<RecyclerView?>(R.id.rv)
            ?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        models.tapRow(0)
        // This checks only that some model text was written back, not which model.
        assertTrue(booking.findViewById<TextView>(R.id.tvCarModelValue).text.isNotEmpty())

        booking.findViewById<View>(R.id.tvTimeValue).performClick()
        val times = window(activity, SubscribeTimeListDialog::class.java)
        times.findViewById<RecyclerView>(R.id.rvDay).tapRow(1) // tomorrow
        times.findViewById<RecyclerView>(R.id.rvTime).tapRow(1) // 10:00
        // The expected value is today plus one calendar day. Calendar.add carries over into the
        // next month or year at the end of a month. The date is formatted with Locale.US so the
        // digits do not depend on the default locale, and " 10:00:00" is appended to it.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        val expected = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.time) + " 10:00:00"
        assertEquals(expected, booking.findViewById<TextView>(R.id.tvTimeValue).text.toString())

        // This sends the booking. The result dialog then opens, and its own tvConfirm is pressed
        // next.
        booking.findViewById<View>(com.norronor.amap.R.id.tvConfirm).performClick()
        window(activity, SubscribeResultDialog::class.java).findViewById<View>(com.norronor.amap.R.id.tvConfirm).performClick()
        // The test passes only once the booking dialog has left the fragment manager.
        await { activity.supportFragmentManager.fragments.none { it is DistributorSubscribeDialog }.takeIf { it } }
    }
}
