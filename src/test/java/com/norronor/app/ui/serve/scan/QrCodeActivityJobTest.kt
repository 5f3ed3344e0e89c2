/*
 * Drives vehicle binding through QrCodeActivity. Camera permission is granted before each test,
 * and the scanned text is fed in through the RemoteView.SCAN_TEXT_PROPERTY system property. The
 * first test goes from the vehicle tab's add button through the scan, the returned result, a
 * ConfirmDialog and VehicleAddActivity, and ends on the saved vehicle's page back on the tab. The
 * other two tests open the scan screen directly for a vehicle config scan and type a code one
 * character shorter than the scanned one. They expect a KnowDialog with the binding tips while the
 * screen stays open. confirm is the shared step that waits for a dialog fragment of a given type
 * and clicks its confirm view.
 */
package com.norronor.app.ui.serve.scan

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.norronor.app.base.common.AppConstants
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.dialog.KnowDialog
import com.norronor.app.model.enums.ScanTypeEnum
import com.norronor.app.ui.serve.vehicle.add.VehicleAddActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.norronor.app.ui.serve.vehicleTab
import com.norronor.app.ui.serve.closeVehicleTabs
import com.norronor.testing.await
import com.huawei.hms.hmsscankit.RemoteView
import com.peugeotmotor.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Job: adding a vehicle by scanning its VIN: confirm the code, see the vehicle, save it. */
@RunWith(RobolectricTestRunner::class)
class QrCodeActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        // Granting the camera lets the scan screen start scanning. The last test takes the grant
        // back for itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        // Tests leave global state behind: the vehicle tabs, the system property that feeds the
        // scanner, and the exit flag that the first test turns off. All three are put back here.
        closeVehicleTabs()
        System.clearProperty(RemoteView.SCAN_TEXT_PROPERTY)
        AppConstants.isNeedExitProcess = true
    }

    private fun confirm(activity: FragmentActivity, type: Class<out DialogFragment>) {
        // Waits for the first fragment of the given type among the activity's fragments. The cast
        // yields null until one exists, so the wait keeps polling.
        val dialog = await { activity.supportFragmentManager.fragments.firstOrNull { type.isInstance(it) } as DialogFragment? }
        // tvConfirm exists only once the fragment's dialog has been created and shown, so it is
        // awaited separately before the click.
        await { dialog.dialog?.findViewById<View>(R.id.tvConfirm) }.performClick()
    }

    @Test
    fun aScannedVinIsConfirmedShownAndSaved() {
        // Turned off only for this test; tearDown sets it back to true.
        AppConstants.isNeedExitProcess = false
        val tab = backend.vehicleTab("13800000004")
        val main = tab.requireActivity()
        await { tab.view?.findViewById<View>(R.id.btnAddVehicle)?.takeIf { it.isShown } }
        tab.requireView().findViewById<View>(R.id.ivAddVehicle).performClick()
        // Robolectric records the start for a result instead of launching it. The same intent
        // builds QrCodeActivity below and later carries its result back to the main activity.
        val scan = shadowOf(main).nextStartedActivityForResult

        // Set before the scan screen is built, so the code is there as soon as scanning starts.
        System.setProperty(RemoteView.SCAN_TEXT_PROPERTY, "lvtdb11b0pc000004")
        val qr = Robolectric.buildActivity(QrCodeActivity::class.java, scan.intent).setup().get()
        // The scan screen finishes itself once it has taken the code.
        await { qr.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(qr).resultCode)
        // Robolectric does not pass results between activities built by hand, so the result code
        // and intent are given to main directly.
        shadowOf(main).receiveResult(scan.intent, shadowOf(qr).resultCode, shadowOf(qr).resultIntent)

        // The scan's result leads to a ConfirmDialog on the main activity. Confirming it starts
        // the add screen.
        confirm(main, ConfirmDialog::class.java)
        // The scan's start is on the list too (a start for a result is also a start): the one after it counts.
        val added = await { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className != QrCodeActivity::class.java.name } }
        assertEquals(VehicleAddActivity::class.java.name, added.component?.className)
        // The recorded intent is used to build VehicleAddActivity, so it opens with whatever
        // vehicle data main put in it.
        val screen = Robolectric.buildActivity(VehicleAddActivity::class.java, added).setup().get()
        screen.findViewById<View>(R.id.btnSave).performClick()
        await { screen.isFinishing.takeIf { it } }
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.user_car_add_success)))
        // The tab reloads its vehicles: the new one gets its page.
        assertEquals(1, await { tab.requireView().findViewById<ViewPager?>(R.id.vp)?.adapter?.count })
        assertEquals("M1 Touring", tab.requireView().findViewById<TextView>(R.id.tvVehicleBrand).text.toString())
    }

    @Test
    fun aMalformedVinTypedOrScannedIsRefused() {
        backend.signIn("13800000004")
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), QrCodeActivity::class.java)
            .putExtra("scanTypeEnum", ScanTypeEnum.ScanVehicleConfig)
        val qr = Robolectric.buildActivity(QrCodeActivity::class.java, intent).setup().get()
        val field = qr.findViewById<EditText>(R.id.etCode)
        // This code is 16 characters, one fewer than the code scanned in the first test. It is
        // sent with the Done action, as typed input.
        field.setText("LVTDB11B0PC00000")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val tips = qr.getString(R.string.serve_qrcode_error_bind_vehicle_tips)
        // The refusal comes as a KnowDialog whose message is the binding tips string, and the scan
        // screen must not finish.
        val know = await { qr.supportFragmentManager.fragments.firstOrNull { it is KnowDialog } as KnowDialog? }
        assertEquals(tips, await { know.dialog?.findViewById<TextView>(R.id.tv_message)?.text?.toString() })
        assertTrue(!qr.isFinishing)
        confirm(qr, KnowDialog::class.java)
        // Confirming must dismiss the dialog. Waiting until no KnowDialog remains means the next
        // check can only see a newly shown one.
        await { qr.supportFragmentManager.fragments.none { it is KnowDialog }.takeIf { it } }

        // Scanning resumed: a code that is no VIN brings the same dialog again.
        System.setProperty(RemoteView.SCAN_TEXT_PROPERTY, "hello")
        // A KnowDialog found here was raised by the scanned text, because the earlier one is
        // already gone.
        await { qr.supportFragmentManager.fragments.firstOrNull { it is KnowDialog } }
        assertTrue(!qr.isFinishing)
    }

    @Test
    fun aMalformedVinTypedWithoutTheCameraIsRefused() {
        // Overrides the grant from setUp, so the screen opens without camera access.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        backend.signIn("13800000004")
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), QrCodeActivity::class.java)
            .putExtra("scanTypeEnum", ScanTypeEnum.ScanVehicleConfig)
        val qr = Robolectric.buildActivity(QrCodeActivity::class.java, intent).setup().get()
        // The person declines the camera and types the code instead.
        ShadowAlertDialog.getLatestAlertDialog()?.getButton(DialogInterface.BUTTON_NEGATIVE)?.performClick()
        // The same short code typed by hand must be refused the same way when the camera has been
        // declined.
        val field = qr.findViewById<EditText>(R.id.etCode)
        field.setText("LVTDB11B0PC00000")
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        await { qr.supportFragmentManager.fragments.firstOrNull { it is KnowDialog } }
        assertTrue(!qr.isFinishing)
    }
}
