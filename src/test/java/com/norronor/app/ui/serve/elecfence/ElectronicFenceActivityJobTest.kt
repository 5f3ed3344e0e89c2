/*
 * Checks the electronic fence screen against the test backend. open starts ElectronicFenceActivity
 * for a vehicle id, circleRadius reads the radius of every circle drawn on the MapView, and
 * radiusDialog opens FenceRadiusEditDialog from the screen's confirm button. For v1 the fence is
 * one 1500 m circle centred at latitude 31.2354, and setting 3 in the dialog redraws it at 3000 m.
 * An empty radius and "80" are each refused with a toast and leave the circle at 1500 m. For v2
 * the screen shows a KnowDialog with the no-location message, and confirming it finishes the
 * activity.
 */
package com.norronor.app.ui.serve.elecfence

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.amap.api.maps.MapView
import com.norronor.app.base.dialog.KnowDialog
import com.norronor.app.ui.serve.elecfence.dialog.FenceRadiusEditDialog
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.norronor.testing.await
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Job: the electronic fence shows its circle around the vehicle, and a new radius redraws it. */
@RunWith(RobolectricTestRunner::class)
class ElectronicFenceActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        backend.signIn()
    }


    /**
     * The "vehicleId" extra decides which vehicle's fence and location the screen asks for. v1 has
     * a location and v2 has none.
     */
    private fun open(vehicleId: String) = Robolectric.buildActivity(ElectronicFenceActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ElectronicFenceActivity::class.java).putExtra("vehicleId", vehicleId)).setup().get()

    /**
     * The wait for etRadius covers the gap between the dialog's window existing and its layout
     * being set.
     */
    private fun radiusDialog(activity: FragmentActivity): View {
        activity.findViewById<View>(com.norronor.amap.R.id.btnConfirm).performClick()
        val dialog = await { activity.supportFragmentManager.fragments.firstOrNull { it is FenceRadiusEditDialog } as DialogFragment? }
        return await { dialog.dialog?.window?.decorView?.takeIf { it.findViewById<View>(R.id.etRadius) != null } }
    }

    /**
     * This returns all circles, not just the first, so comparing it with a one-element list also
     * proves that exactly one circle is drawn. A redraw that kept the old circle would give two
     * entries.
     */
    private fun circleRadius(activity: FragmentActivity) = activity.findViewById<MapView>(R.id.mapView).map.circles.map { it.radius }

    @Test
    fun theFenceIsShownAndANewRadiusRedrawsIt() {
        val activity = open("v1")
        // takeIf with isNotEmpty holds the wait until the first circle is drawn.
        assertEquals(listOf(1500.0), await { circleRadius(activity).takeIf { it.isNotEmpty() } })
        // A delta of 0.0 requires the centre latitude to match exactly.
        assertEquals(31.2354, activity.findViewById<MapView>(R.id.mapView).map.circles.single().center.latitude, 0.0)

        val dialog = radiusDialog(activity)
        val field = dialog.findViewById<EditText>(R.id.etRadius)
        // The field shows the radius in kilometres: 1500 m shows as "1.5", and entering "3" should
        // give 3000 m.
        assertEquals("1.5", field.text.toString())
        field.setText("3")
        dialog.findViewById<View>(com.norronor.amap.R.id.tvConfirm).performClick()
        // This waits for exactly [3000.0], because the 1500 m circle is still on the map until the
        // redraw.
        assertEquals(listOf(3000.0), await { circleRadius(activity).takeIf { it == listOf(3000.0) } })
    }

    @Test
    fun aBadRadiusOrAnUnplacedVehicleGetsItsMessage() {
        val activity = open("v1")
        await { circleRadius(activity).takeIf { it.isNotEmpty() } }
        val dialog = radiusDialog(activity)
        dialog.findViewById<EditText>(R.id.etRadius).setText("")
        dialog.findViewById<View>(com.norronor.amap.R.id.tvConfirm).performClick()
        // The empty-field hint is read straight away, with no wait.
        assertEquals(activity.getString(R.string.serve_fence_radius_hint), ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.etRadius).setText("80")
        dialog.findViewById<View>(com.norronor.amap.R.id.tvConfirm).performClick()
        // Only the start of the range message is matched, and it is awaited. The following
        // assertion then shows the refused value left the circle at 1500 m.
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith("The radius must be between") } }
        assertEquals(listOf(1500.0), circleRadius(activity))

        // The second vehicle has not reported where it is.
        val unplaced = open("v2")
        // v2 has no reported position, so the screen shows a KnowDialog instead of a circle. The
        // dialog and then its message text are each awaited.
        val know = await { unplaced.supportFragmentManager.fragments.firstOrNull { it is KnowDialog } as KnowDialog? }
        val message = await { know.dialog?.findViewById<TextView>(R.id.tv_message)?.text?.toString() }
        assertEquals(unplaced.getString(R.string.serve_vehicle_location_get_empty_tips), message)
        know.dialog!!.findViewById<View>(R.id.tvConfirm).performClick()
        // Confirming the notice must close the screen.
        await { unplaced.isFinishing.takeIf { it } }
    }
}
