/*
 * Runs the driving-licence check against the test backend. Each side's picture is chosen by
 * answering the album request, the screen uploads it, and save becomes enabled only once both
 * upload URLs are set. After save finishes the screen, a separate SecurityModel queries the stored
 * licence, so the checks read what the server kept and not the screen's state.
 */
package com.norronor.app.ui.user.setting.account.ocr

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.norronor.app.AppDroid
import com.norronor.app.model.SecurityModel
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Job: driving-licence check: both photos picked, the front read by OCR, the licence saved with its end of validity. */
@RunWith(RobolectricTestRunner::class)
class DriverOcrActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }


    @Test
    fun licenceReadAndSaved() {
        // Signs in with this phone rather than the helper's default.
        backend.signIn("13800000002")

        val intent = Intent(AppDroid.instance, DriverOcrActivity::class.java).putExtra("state", false)
        val activity = Robolectric.buildActivity(DriverOcrActivity::class.java, intent).setup().get()
        val save = activity.findViewById<View>(R.id.btnSave)
        // Nothing has been picked yet, so save starts disabled.
        assertFalse(save.isEnabled)
        pick(activity, R.id.ivDriverFace, "driver-license.jpg")
        pick(activity, R.id.ivDriverBack, "driver-license-back.jpg")
        // Uploads and reading finish asynchronously, so the test waits for both URLs as well as
        // the enabled button.
        await { save.takeIf { it.isEnabled && activity.viewDelegate.driverFrontUrl != null && activity.viewDelegate.driverOtherUrl != null } }

        save.performClick()
        await { activity.takeIf { it.isFinishing } }
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.common_authen_success)))
        // A new model, not the screen's own, so the read goes to the backend.
        val security = SecurityModel()
        security.queryDriverInfo()
        val licence = await { security.driverInfoLiveData.value?.data }
        assertEquals("310101199203041234", licence.licenseNo)
        assertEquals("2030-07-01", licence.validEnd)
    }

    /** Taps a side's picture and answers the album with a photo of that name. */
    private fun pick(activity: Activity, side: Int, name: String) {
        // Every pick writes the same 64 counting bytes, so only the side and the file name tell
        // the pictures apart.
        val file = File(activity.cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }
        activity.findViewById<View>(side).performClick()
        // Popping the album intent checks that one was started and gives receiveResult the request
        // to answer.
        val album = shadowOf(activity).nextStartedActivity
        val photo = Photo(name, Uri.fromFile(file), file.path, 0, 40, 30, 0, file.length(), 0, "image/jpeg")
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", arrayListOf(photo)))
    }
}
