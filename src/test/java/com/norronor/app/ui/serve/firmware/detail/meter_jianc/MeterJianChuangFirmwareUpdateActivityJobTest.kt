/*
 * Runs MeterJianChuangFirmwareUpdateActivity against the backend and a MeterSimulator. The test
 * steps are download, downloaded and install. download opens the screen with a package URL, waits
 * for the start-download label, clicks the button and confirms. downloaded then waits until the
 * delegate reaches FirmwareUpdate. install taps a row's button only once it is enabled. The
 * meter's otaPackages list records the parts it accepted, and the tests read it to check order,
 * rejection and absence. A package name with no download leaves the screen at FirmwareEmpty.
 * screen keeps the controller so tearDown can close the activity before the simulator stops.
 */
package com.norronor.app.ui.serve.firmware.detail.meter_jianc

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.norronor.app.AppDroid
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.ui.serve.MeterSupport
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.norronor.testing.texts
import com.norronor.testing.tapInList
import com.peugeotmotor.app.R
import com.peugeotmotor.meter.MeterSimulator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * Job: the JianChuang meter's update links to the meter's update port, downloads the package and
 * installs its four parts row by row (left, right, centre, then the MCU after the meter restarts),
 * each only once the one before is in; a part the meter rejects fails the update.
 */
@RunWith(RobolectricTestRunner::class)
class MeterJianChuangFirmwareUpdateActivityJobTest : BackendJobTest() {
    /**
     * A new simulator is started for each test in setUp.
     */
    private lateinit var meter: MeterSimulator
    /**
     * This is null until download builds the activity, so tearDown calls it through ?. and still
     * works when a test fails before that.
     */
    private var screen: ActivityController<MeterJianChuangFirmwareUpdateActivity>? = null

    @Before
    fun setUp() {
        meter = MeterSimulator.start().pointApp(AppDroid.instance)
        MeterSupport.signIn(backend)
    }

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy() // ends its link to the meter's update port
        meter.stop()
    }

    /** Opens the update as the firmware list does and downloads the package. */
    private fun downloaded(): MeterJianChuangFirmwareUpdateActivity {
        val activity = download("jianc-2.1.zip")
        // Installing is only possible once the delegate reaches FirmwareUpdate, so every test that
        // installs starts from here.
        await(1500) { activity.viewDelegate.currentOrderType.takeIf { it == MeterJianChuangFirmwareUpdateDelegate.FirmwareOrderType.FirmwareUpdate } }
        return activity
    }

    private fun download(name: String): MeterJianChuangFirmwareUpdateActivity {
        // The two extras hold four comma-separated versions, and every position in latestVersion
        // is higher than in currentVersion: 2.0 to 2.1, 1.3 to 1.4, 1.3 to 1.4, and 1.4 to 1.5.
        // All four parts are therefore offered.
        val intent = Intent(AppDroid.instance, MeterJianChuangFirmwareUpdateActivity::class.java)
            .putExtra("latestVersion", "2.1,1.4,1.4,1.5").putExtra("currentVersion", "2.0,1.3,1.3,1.4")
            .putExtra("versionPath", backend.url() + "files/meter/" + name)
        val activity = Robolectric.buildActivity(MeterJianChuangFirmwareUpdateActivity::class.java, intent).setup().also { screen = it }.get()
        val button = activity.viewDelegate.viewBinding.btnDownload
        // The click is made only after the button shows the start-download text.
        await(1500) { button.text.toString().takeIf { it == activity.getString(R.string.serve_device_firmware_update_start_download) } }
        button.performClick()
        // Idling the main looper adds the ConfirmDialog. single() then fails if there is none or
        // more than one.
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single().dialog!!.findViewById<View>(R.id.tvConfirm).performClick()
        return activity
    }

    /** Scrolls the list to the part's row and taps its button once the part is next. */
    private fun install(activity: MeterJianChuangFirmwareUpdateActivity, row: Int) {
        val list = activity.viewDelegate.viewBinding.rvOtaUpdate
        list.scrollToPosition(row)
        // findViewByPosition returns null until the row is laid out after the scroll. An enabled
        // btnState marks the part that is next.
        val view = await(1500) { list.layoutManager!!.findViewByPosition(row)?.takeIf { it.findViewById<View>(R.id.btnState).isEnabled } }
        tapInList(list, view.findViewById(R.id.btnState))
    }

    private fun dialogSaying(activity: MeterJianChuangFirmwareUpdateActivity, message: Int) = await(1500) {
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .firstOrNull { it.dialog?.isShowing == true && activity.getString(message) in texts(it.dialog!!.window!!.decorView) }
    }

    @Test
    fun thePartsAreInstalledInTurn() {
        val activity = downloaded()
        // After row r is tapped, the meter must hold r + 1 packages before the next row is tried.
        // For example, after row 2 it must hold three.
        for (row in 0..3) {
            install(activity, row)
            await(1500) { meter.otaPackages.size.takeIf { it == row + 1 } }
        }
        dialogSaying(activity, R.string.serve_device_firmware_update_success_restart).dialog!!.findViewById<View>(R.id.tvConfirm).performClick()
        // The meter must have received exactly these four entries, in this order.
        assertEquals(listOf("2 left_update.bin 12000", "3 right_update.bin 12000", "1 center_update.bin 16000", "4 MCU_2.1.bin 20000"), meter.otaPackages)
    }

    @Test
    fun aPartStillWaitingCannotBeTapped() {
        val activity = downloaded()
        val list = activity.viewDelegate.viewBinding.rvOtaUpdate
        list.scrollToPosition(1)
        // The row must be laid out in the upper half of the list before it is tapped. After the
        // tap, its adapter item must still be in WaitState.
        val waiting = await(1500) { list.layoutManager!!.findViewByPosition(1)?.takeIf { it.top < list.height / 2 } }
        tapInList(list, waiting.findViewById(R.id.btnState))
        assertEquals(FirmwareJianChuangOtaUpdateAdapter.FirmwareStateType.WaitState.state, activity.viewDelegate.otaAdapter.dataSource[1].state)
    }

    @Test
    fun aRejectedPartFailsTheUpdate() {
        val activity = downloaded()
        // The failure is set before the first part is installed, so the failure dialog appears and
        // the meter keeps no package.
        meter.otaFailure = "bad image"
        install(activity, 0)
        dialogSaying(activity, R.string.serve_firmware_update_fail)
        assertEquals(emptyList<String>(), meter.otaPackages)
    }

    @Test
    fun aPackageThatFailsToDownloadIsNotOfferedForInstall() {
        // No package is downloaded for this name. The screen must show the failure toast and fall
        // back to FirmwareEmpty.
        val activity = download("jianc-9.9.zip")
        await(1500) { ShadowToast.showedToast(activity.getString(R.string.serve_firmware_update_fail)).takeIf { it } }
        assertEquals(MeterJianChuangFirmwareUpdateDelegate.FirmwareOrderType.FirmwareEmpty, activity.viewDelegate.currentOrderType)
    }
}
