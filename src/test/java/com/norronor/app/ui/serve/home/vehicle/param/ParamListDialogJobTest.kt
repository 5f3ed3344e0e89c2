/*
 * Tests ParamListDialog for vehicle v1, hosted on an AboutUsActivity that only serves as a
 * FragmentActivity. openDialog shows the dialog and returns it once its full list has ten rows,
 * together with the full and pinned RecyclerViews. pinnedCodes makes a fresh VehicleModel request
 * and keeps the codes of items with top set, in the order returned, so each assertion checks what
 * was saved and in what order. The tests pin and drag an item through the ItemTouchHelper
 * callback, unpin and re-pin items, survive a recreate and a restore from saved state, and check
 * the three-to-nine limit.
 */
package com.norronor.app.ui.serve.home.vehicle.param

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.model.VehicleModel
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.norronor.app.ui.user.setting.aboutus.AboutUsActivity
import com.norronor.testing.await
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Job: choosing the pinned parameters: pin one more, drag it to the front, save. */
@RunWith(RobolectricTestRunner::class)
class ParamListDialogJobTest : BackendJobTest() {
    /**
     * lazy builds the activity on first use in setUp. JUnit makes a new instance for each test, so
     * each test gets its own activity.
     */
    private val activity by lazy { Robolectric.buildActivity(AboutUsActivity::class.java).setup().get() }

    @Before
    fun setUp() {
        backend.signIn(activity = activity)
    }


    /**
     * The list is scrolled first, because findViewHolderForAdapterPosition gives null for a
     * position that is not bound. The row is then awaited.
     */
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        return await { findViewHolderForAdapterPosition(position)?.itemView }
    }

    /** Opens the dialog for v1 once its full list (ten parameters) is loaded: the dialog, the full list and the pinned one. */
    private fun openDialog(): Triple<ParamListDialog, RecyclerView, RecyclerView> {
        val dialog = ParamListDialog.show(activity, "v1")
        val window = await { dialog.dialog?.window?.decorView?.takeIf { it.findViewById<View>(R.id.rvParamAll) != null } }
        val all = window.findViewById<RecyclerView>(R.id.rvParamAll)
        // Ten rows means the whole list for v1 has arrived.
        await { all.adapter?.itemCount?.takeIf { it == 10 } }
        return Triple(dialog, all, window.findViewById(R.id.rvParamAdded))
    }

    private fun pinnedCodes(): List<String?> {
        val model = ViewModelProviders.of(activity, VehicleModel::class.java)
        model.vehicleParamList("v1")
        // filter keeps the order of the answer, so the list compared below is the saved order.
        return await { model.vehicleParamListLiveData.value?.data }.filter { it.top }.map { it.code }
    }

    @Test
    fun aParameterPinnedAndDraggedFirstIsSavedInThatOrder() {
        val (dialog, all, added) = openDialog()
        // v1 starts with three pinned parameters.
        assertEquals(3, added.adapter!!.itemCount)

        all.row(5).performClick() // Battery charge
        assertEquals(4, added.adapter!!.itemCount)
        // A drag calls the touch helper's callback with the rows it passes.
        val helper = (0 until added.itemDecorationCount).map { added.getItemDecorationAt(it) }
            .first { it is ItemTouchHelper }
        // ItemTouchHelper keeps its callback in the private mCallback field, which is read by
        // reflection. Calling onMove on it moves rows the way a drag would, without touch events.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // The new item moves up one place per step, from 3 to 2, then 2 to 1, then 1 to 0. Rows
        // are fetched again at each step because their positions change. The result is battery,
        // voltage, oil, dashboard.
        for (position in 3 downTo 1) {
            val over = added.getChildViewHolder(added.row(position - 1))
            callback.onMove(added, added.getChildViewHolder(added.row(position)), over)
        }

        dialog.requireDialog().findViewById<View>(com.norronor.amap.R.id.tvConfirm).performClick()
        // The dialog is dismissed only when the save is accepted.
        await { dialog.isAdded.takeIf { !it } }
        assertEquals(listOf("battery", "voltage", "oil", "dashboard"), pinnedCodes())
    }

    @Test
    fun parametersUnpinnedAndPinnedAgainAreSavedInTheOrderChosen() {
        val (dialog, all, added) = openDialog()
        // The pinned voltage, oil and dashboard lead the full list; each goes to the end of the pinned ones.
        for (position in 0..1) {
            added.row(0).performClick()
            all.row(position).performClick()
        }

        dialog.requireDialog().findViewById<View>(com.norronor.amap.R.id.tvConfirm).performClick()
        await { dialog.isAdded.takeIf { !it } }
        assertEquals(listOf("dashboard", "voltage", "oil"), pinnedCodes())
    }

    @Test
    fun aDialogTheSystemRecreatesListsItsVehicleOnce() {
        val first = Robolectric.buildActivity(AboutUsActivity::class.java).setup()
        ParamListDialog.show(first.get(), "v1")
        // The model is taken with the shown dialog, found by its tag, as owner, so it is the
        // dialog's own model.
        val model = ViewModelProviders.of(await { first.get().supportFragmentManager.findFragmentByTag("ParamListDialog") }, VehicleModel::class.java)
        val answer = await { model.vehicleParamListLiveData.value }
        // A rotation keeps the dialog's model, which hands the new dialog its last list before the new answer.
        first.recreate()
        // The wait ends only when a different answer object arrives, that is, when the recreated
        // dialog has made its own request, not when the old list is handed back.
        await { model.vehicleParamListLiveData.value?.takeIf { it !== answer } }
        val rotated = first.get().supportFragmentManager.findFragmentByTag("ParamListDialog") as ParamListDialog
        assertEquals(10, rotated.requireDialog().findViewById<RecyclerView>(R.id.rvParamAll).adapter!!.itemCount)

        // Restored after the app's process was ended, the dialog has only its saved state.
        val state = Bundle().also { first.saveInstanceState(it) }
        // The state bundle is used to build a new activity, which has no kept model. The restored
        // dialog must therefore load all ten rows itself.
        val restored = Robolectric.buildActivity(AboutUsActivity::class.java).setup(state).get()
        val window = await { (restored.supportFragmentManager.findFragmentByTag("ParamListDialog") as ParamListDialog?)?.dialog?.window?.decorView }
        await { window.findViewById<RecyclerView>(R.id.rvParamAll).adapter?.itemCount?.takeIf { it == 10 } }
    }

    @Test
    fun fewerThanThreeOrMoreThanNineIsRefused() {
        val (dialog, all, added) = openDialog()
        added.row(0).performClick() // unpins it
        assertEquals(2, added.adapter!!.itemCount)
        // With two pinned, confirming is refused with the too-few tip, and the dialog stays open.
        dialog.requireDialog().findViewById<View>(com.norronor.amap.R.id.tvConfirm).performClick()
        assertEquals(activity.getString(R.string.serve_vehicle_param_less_tips), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded)

        // Tapping every row leaves nine pinned, and the last toast is the too-many tip.
        for (position in 0 until 10) all.row(position).performClick()
        assertEquals(9, added.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.serve_vehicle_param_more_tips), ShadowToast.getTextOfLatestToast())
        // Confirm was never accepted, so the saved list is still the original three.
        assertEquals(listOf("voltage", "oil", "dashboard"), pinnedCodes())
    }
}
