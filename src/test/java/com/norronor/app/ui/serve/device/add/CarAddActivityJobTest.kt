/*
 * Walks the add-vehicle screen for account 13800000002 against the test backend. A first save must
 * fail, and three photos are then given to the screen through the album result. The test waits for
 * the fields the photos fill. A second save must finish the screen and add one vehicle with
 * equipment code EQ1004. pick writes a small file, taps the slot, and answers the album intent
 * that the tap started with a Photo under the album's result key.
 */
package com.norronor.app.ui.serve.device.add

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.norronor.app.AppDroid
import com.norronor.app.model.CarModel
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.norronor.testing.signIn
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Job: add a vehicle from its licence and invoice photos: picked, uploaded, read by OCR, saved. */
@RunWith(RobolectricTestRunner::class)
class CarAddActivityJobTest : BackendJobTest() {
    @Test
    fun photosReadAndVehicleAdded() {
        backend.signIn("13800000002")
        val activity = Robolectric.buildActivity(CarAddActivity::class.java,
            Intent(AppDroid.instance, CarAddActivity::class.java)).setup().get()
        val save = activity.findViewById<View>(R.id.titleBarRight)

        // Saved before any photo: no VIN reaches the server, which says so.
        save.performClick()
        // The toast is only checked for containing VIN, so any wording that names that field
        // passes.
        await { ShadowToast.getTextOfLatestToast()?.takeIf { it.contains("VIN") } }
        // The failed save must leave the screen open.
        assertFalse(activity.isFinishing)

        pick(activity, R.id.ivDriverFront, "vehicle-license-face.jpg")
        pick(activity, R.id.ivDriverOther, "vehicle-license-back.jpg")
        pick(activity, R.id.ivInvoice, "invoice.jpg")
        val vin = activity.findViewById<EditText>(R.id.etVin)
        val date = activity.findViewById<EditText>(R.id.etInvoiceDate)
        // Both text fields must be filled and all three upload URLs must be set on viewDelegate
        // before the values below are read.
        await { activity.viewDelegate.takeIf { vin.text.isNotEmpty() && date.text.isNotEmpty() && it.vehicleLicenceFaceUrl != null
                && it.vehicleLicenceBackUrl != null && it.invoiceUrl != null } }
        assertEquals("LVTDB11B0PC000004", vin.text.toString())
        assertEquals("E1000004", activity.findViewById<EditText>(R.id.etEngineNumber).text.toString())
        assertEquals("Zhao Min", activity.findViewById<EditText>(R.id.etPurchaserName).text.toString())

        save.performClick()
        // The screen is awaited until it finishes; the success toast is checked only after that.
        await { activity.takeIf { it.isFinishing } }
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.user_car_add_success)))
        // A new CarModel fetches the list again. Exactly one record may carry EQ1004, so a vehicle
        // saved twice would fail the count.
        val cars = CarModel()
        cars.vehicleMoreList()
        val list = await { cars.vehicleListLiveData.value?.data?.records }
        assertEquals(1, list.count { it.equipmentCode == "EQ1004" })
    }

    /** Taps a photo slot and answers the album with a photo of that name. */
    private fun pick(activity: Activity, slot: Int, name: String) {
        // The file gets 64 bytes counting up from 0, so it is not empty and its length can go into
        // the Photo.
        val file = File(activity.cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }
        activity.findViewById<View>(slot).performClick()
        // The tap on the slot must have started the album; its intent is the one the result
        // answers.
        val album = shadowOf(activity).nextStartedActivity
        // The name, URI, path and size come from the written file; the other arguments are fixed
        // numbers.
        val photo = Photo(name, Uri.fromFile(file), file.path, 0, 40, 30, 0, file.length(), 0, "image/jpeg")
        // The photo returns with RESULT_OK in a one-item list under the key keyOfEasyPhotosResult,
        // which the screen reads as the album's answer.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", arrayListOf(photo)))
    }
}
