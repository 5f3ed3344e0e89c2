/*
 * Opens the anti-theft screen through open, which passes a vehicle id and a fixed latitude and
 * longitude as extras. For v1 it waits for the state to load, locks the vehicle, and checks the
 * locked label, the disabled lock button and the locked tip. For v2 it checks that the lock
 * request is refused and that the server's message is shown as a toast.
 */
package com.norronor.app.ui.serve.robbery

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.norronor.testing.await
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Job: anti-theft shows the vehicle's lock state and locks it. */
@RunWith(RobolectricTestRunner::class)
class RobberyActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        backend.signIn()
    }


    /**
     * Builds and sets up a new RobberyActivity for the given vehicle on each call. v1's screen is
     * left as it is when v2 is opened.
     */
    private fun open(vehicleId: String) = Robolectric.buildActivity(RobberyActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), RobberyActivity::class.java).putExtra("id", vehicleId)
            .putExtra("latitude", 31.2354).putExtra("longitude", 121.5055)).setup().get()

    @Test
    fun aNormalVehicleIsLocked() {
        val activity = open("v1")
        // The screen's views come back with the state's answer (a loading view stands in before it).
        val state = await { activity.findViewById<TextView?>(R.id.tvVehicleState)?.takeIf { it.visibility == View.GONE } }
        val lock = activity.findViewById<View>(R.id.btnLock)
        assertTrue(lock.isEnabled)

        // The lock must disable its own button and show the tip, so the vehicle cannot be locked a
        // second time from this screen.
        lock.performClick()
        await { state.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(activity.getString(R.string.serve_robbery_vehicle_state, "Locked"), state.text.toString())
        assertFalse(lock.isEnabled)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvLockedTip).visibility)

        // A vehicle with no device can't be locked: the server says why.
        val bare = open("v2")
        // v2's state is still loading right after setup, so its lock button is awaited until it is
        // enabled before the click.
        val bareLock = await { bare.findViewById<View?>(R.id.btnLock)?.takeIf { it.isEnabled } }
        bareLock.performClick()
        assertEquals("Bind a device to this vehicle first", await { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("Bind") } })
    }
}
