package com.norronor.app.ui.serve.firmware.detail

import android.content.Intent
import android.os.Looper
import android.view.View
import com.norronor.app.AppDroid
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.model.DeviceOtaModel
import com.norronor.app.ui.serve.MeterSupport
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.norronor.testing.texts
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Job: the TBox's main unit is updated by the server: after the unit's reset the app asks for the
 * update and follows its progress to the end; the server then lists the new version. A rollback
 * goes the same way, to the previous version.
 * (Reachable only through start(): FirmwareUpdateActivity's toTboxUpdateDetail has no caller.)
 */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateDetailActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        MeterSupport.signIn(backend)
    }


    @Test
    fun theMainUnitIsUpdatedToTheLatestVersion() {
        assertEquals("1.2.0", runToSuccess(R.id.btnUpdate, R.string.serve_firmware_update_success))
    }

    /** The rollback is followed like an update, through the schedule the server answers, to the previous version. */
    @Test
    fun theMainUnitIsRolledBackToThePreviousVersion() {
        assertEquals("1.0.0", runToSuccess(R.id.btnRollback, R.string.serve_firmware_rollback_success))
    }

    /** Taps the button, confirms, follows the progress to the success dialog and confirms it; the main unit's version the server then lists. */
    private fun runToSuccess(button: Int, successText: Int): String {
        val intent = Intent(AppDroid.instance, FirmwareUpdateDetailActivity::class.java).putExtra("equCode", "EQ1001")
            .putExtra("otaType", "otaEsp").putExtra("latestVersion", "1.2.0").putExtra("currentVersion", "1.1.0")
            .putExtra("previousVersion", "1.0.0").putExtra("previousVersionId", "h1")
        val activity = Robolectric.buildActivity(FirmwareUpdateDetailActivity::class.java, intent).setup().get()
        activity.findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single().dialog!!.findViewById<View>(R.id.tvConfirm).performClick()

        // The reset ramp and the progress polls run on the main looper's clock, every 2 s.
        val success = activity.getString(successText)
        var done: ConfirmDialog? = null
        repeat(200) {
            if (done == null) {
                shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS)
                Thread.sleep(30)
                done = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>()
                    .firstOrNull { it.dialog?.isShowing == true && success in texts(it.dialog!!.window!!.decorView) }
            }
        }
        done!!.dialog!!.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)

        val ota = ViewModelProviders.of(activity, DeviceOtaModel::class.java)
        ota.otaEquListByVehicleId("v1")
        return await { ota.otaVersionListLiveData.value?.data?.firstOrNull { it.otaType == "otaEsp" }?.currentVersion }
    }
}
