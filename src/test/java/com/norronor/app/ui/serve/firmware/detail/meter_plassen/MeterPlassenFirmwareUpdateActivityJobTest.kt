/*
 * Runs MeterPlassenFirmwareUpdateActivity against the backend and a MeterSimulator that is linked
 * over Wi-Fi in setUp. update opens the screen with the extras the firmware list sends, presses
 * update, confirms, and waits for any shown dialog whose text contains the given message, so the
 * same helper ends both a success and a failure. The success test checks the files the meter
 * holds, the first bytes of "255/1", the administrator flag and RESULT_OK. It then runs a second
 * update on the same simulator and compares counts of received 0x1D entries. With diskFull set,
 * the update must fail and "255/1" must be absent.
 */
package com.norronor.app.ui.serve.firmware.detail.meter_plassen

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.norronor.app.AppDroid
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.model.observable.DeviceWifiConnectedLiveData
import com.norronor.app.ui.serve.MeterSupport
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.peugeotmotor.app.R
import com.peugeotmotor.meter.MeterSimulator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job: the Plassen meter's update downloads the package, signs in as the meter's administrator,
 * writes each file whose MD5 differs from the meter's copy, and reports success (a second update
 * writes nothing); a meter that refuses a file fails the update.
 */
@RunWith(RobolectricTestRunner::class)
class MeterPlassenFirmwareUpdateActivityJobTest : BackendJobTest() {
    private lateinit var meter: MeterSimulator

    @Before
    fun setUp() {
        meter = MeterSimulator.start().pointApp(AppDroid.instance)
        MeterSupport.signIn(backend)
        // The link is made after sign-in, so every update below starts with the meter already
        // connected.
        MeterSupport.linkOverWifi(meter)
    }

    @After
    fun tearDown() {
        DeviceWifiConnectedLiveData.value = "" // shared by every test in this JVM
        meter.stop()
    }

    /** Opens the update as the firmware list does, confirms it, and returns the dialog that ends it with this message. */
    private fun update(message: Int): Pair<MeterPlassenFirmwareUpdateActivity, DialogFragment> {
        // These are the values FirmwareUpdateActivityJobTest expects the list to pass:
        // latestVersion "0260" and the plassen-0260.zip path.
        val intent = Intent(AppDroid.instance, MeterPlassenFirmwareUpdateActivity::class.java).putExtra("equCode", "EQ1001")
            .putExtra("otaType", "otaMeter").putExtra("latestVersion", "0260").putExtra("currentVersion", "0259")
            .putExtra("versionPath", backend.url() + "files/meter/plassen-0260.zip")
        val activity = Robolectric.buildActivity(MeterPlassenFirmwareUpdateActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.btnUpdate).performClick()
        // Idling adds the ConfirmDialog, and single() requires exactly one.
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single().dialog!!.findViewById<View>(R.id.tvConfirm).performClick()
        val end = await(1500) {
            activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .firstOrNull { it.dialog?.isShowing == true && activity.getString(message) in texts(it) }
        }
        return activity to end
    }

    /**
     * This member has the same name as the library function, and that function is not imported, so
     * it is called by its full name.
     */
    private fun texts(dialog: DialogFragment) = com.norronor.testing.texts(dialog.dialog!!.window!!.decorView)

    @Test
    fun theChangedFilesAreWrittenToTheMeter() {
        val (activity, done) = update(R.string.serve_firmware_update_success_restart)
        // The meter must hold exactly three files of 150,000, 4,000 and 60,000 bytes, keyed by
        // these strings.
        assertEquals(mapOf("255/1" to 150_000, "255/2" to 4_000, "66/3" to 60_000), meter.files.mapValues { it.value.size })
        // Seventeen bytes is exactly the length of "plassen main 0260", since 7 + 1 + 4 + 1 + 4 =
        // 17. The bytes are decoded with the platform default charset.
        assertEquals("plassen main 0260", String(meter.files.getValue("255/1"), 0, 17))
        assertTrue(meter.administrator)
        done.dialog!!.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        // The count is taken before the second update. The second update runs against the same
        // simulator, so an equal count afterwards means it added no 0x1D entry.
        val blocks = meter.received.count { it == 0x1D }
        update(R.string.serve_firmware_update_success_restart)
        assertEquals(blocks, meter.received.count { it == 0x1D })
    }

    @Test
    fun aMeterWithoutRoomFailsTheUpdate() {
        // This is set before update runs, so the failure message is what ends the flow.
        meter.diskFull = true
        update(R.string.serve_firmware_update_fail)
        assertFalse(meter.files.containsKey("255/1"))
    }
}
