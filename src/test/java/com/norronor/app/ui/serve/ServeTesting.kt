package com.norronor.app.ui.serve

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.base.common.AppConstants
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.testing.await
import com.norronor.testing.tapInList
import com.norronor.testing.signIn
import com.peugeotmotor.app.R
import com.peugeotmotor.backend.Backend
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

private val mainTabs = mutableListOf<ActivityController<MainTabActivity>>()

/** Closes the main tabs vehicleTab opened, so that their dashboards stop polling. */
fun closeVehicleTabs() {
    mainTabs.forEach {
        // Closing the main tabs ends the process unless told otherwise.
        AppConstants.isNeedExitProcess = false
        it.pause().stop().destroy()
    }
    mainTabs.clear()
}

/** The main tabs, signed in, with the Vehicle tab shown; the tab's fragment. closeVehicleTabs closes them. */
fun Backend.vehicleTab(phone: String = "13800000001"): ServeTabFragment {
    // Signed in first, so the tabs' first requests carry this session.
    signIn(phone)
    declineLocationPrompt()
    val controller = Robolectric.buildActivity(MainTabActivity::class.java).setup()
    mainTabs.add(controller)
    val activity = controller.get()
    activity.selectTabByIndex(1)
    return await { activity.supportFragmentManager.fragments.firstOrNull { it is ServeTabFragment } as ServeTabFragment? }
}

/** The screen that the module tile at the given position of the vehicle's dashboard starts, as its intent. closeVehicleTabs closes the tabs. */
fun Backend.vehicleModule(vehicleId: String, position: Int): Intent {
    val tab = vehicleTab()
    val page = await { tab.childFragmentManager.fragments.firstOrNull { it.arguments?.getString("vehicleId") == vehicleId && it.view != null } }
    val modules = page.requireView().findViewById<RecyclerView>(R.id.rvVehicleModule)
    await { modules.adapter?.itemCount?.takeIf { it > position } }
    modules.tapRow(position)
    return shadowOf(tab.requireActivity()).nextStartedActivity
}

/** A finger's tap on a list's row (on the row's child of the given id, when one is given), as the list's touch listeners receive it. */
fun RecyclerView.tapRow(position: Int, childId: Int = 0) {
    scrollToPosition(position)
    val row = await { findViewHolderForAdapterPosition(position)?.itemView }
    tapInList(this, if (childId == 0) row else row.findViewById(childId))
}

/** The rider declined the main screen's location prompt before, so it is not asked again (its dialog would cover the tabs' own). */
fun declineLocationPrompt() = LocalStorage.putBoolean("key_agree_location_permission", false)
