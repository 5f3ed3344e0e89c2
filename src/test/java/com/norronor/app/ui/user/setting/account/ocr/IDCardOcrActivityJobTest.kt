/*
 * Runs the ID-card real-name check against the test backend. Each side is picked by answering the
 * album request, then uploaded and read by OCR, and save unlocks only when both sides are through.
 * After saving, the static real-name flag and a fresh SecurityModel query show what was kept. A
 * second test picks a picture that cannot be read: the error toast appears, the back side still
 * completes, and save stays disabled.
 */
package com.norronor.app.ui.user.setting.account.ocr

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.norronor.app.AppDroid
import com.norronor.app.common.Constants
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

/** Job: real-name check: both sides of the ID card picked, read by OCR and saved as the account's card. */
@RunWith(RobolectricTestRunner::class)
class IDCardOcrActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }


    @Test
    fun bothSidesReadAndSaved() {
        backend.signIn("13800000002")

        // Launched with state set to false, as in the licence test; the second test below launches
        // with no extra at all.
        val intent = Intent(AppDroid.instance, IDCardOcrActivity::class.java).putExtra("state", false)
        val activity = Robolectric.buildActivity(IDCardOcrActivity::class.java, intent).setup().get()
        val save = activity.findViewById<View>(R.id.btnSave)
        assertFalse(save.isEnabled)
        pick(activity, R.id.ivIdCardFace, "id-card-face.jpg")
        pick(activity, R.id.ivIdCardBack, "id-card-back.jpg")
        // Waits for the enabled button and both upload URLs together, so saving starts only after
        // both sides are complete.
        await { save.takeIf { it.isEnabled && activity.viewDelegate.idCardBackUrl != null && activity.viewDelegate.idCardFaceUrl != null } }

        save.performClick()
        await { activity.takeIf { it.isFinishing } }
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.common_authen_success)))
        // An activity's sign-up, which reads this, no longer asks for the check.
        assertTrue(Constants.curRealAuth)
        // A fresh model queries the backend directly, apart from the finished screen.
        val security = SecurityModel()
        security.queryIdCardInfo()
        val card = await { security.idCardInfoLiveData.value?.data }
        assertEquals("310115199203041237", card.idNumber)
        assertEquals("2020.07.01-2040.07.01", card.validPeriod)
    }

    @Test
    fun anUnreadablePictureKeepsSavingOff() {
        backend.signIn("13800000002")

        val activity = Robolectric.buildActivity(IDCardOcrActivity::class.java).setup().get()
        // Only the name differs from a readable pick, because the bytes written are the same.
        pick(activity, R.id.ivIdCardFace, "holiday.jpg")
        pick(activity, R.id.ivIdCardBack, "id-card-back.jpg")
        // showedToast checks every toast shown so far, so the order in which the two picks'
        // replies arrive does not matter.
        await { ShadowToast.showedToast("Nothing could be read from the picture, please take it again").takeIf { it } }
        // Waits for the back side to finish, so the disabled button is checked after all replies
        // and not before them.
        await { activity.viewDelegate.takeIf { it.idCardBackOcrState && it.idCardBackUrl != null } }
        assertFalse(activity.findViewById<View>(R.id.btnSave).isEnabled)
    }

    /** Taps a side's picture and answers the album with a photo of that name. */
    private fun pick(activity: Activity, side: Int, name: String) {
        // Every pick writes the same 64 counting bytes, so only the side and the file name set the
        // pictures apart.
        val file = File(activity.cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }
        activity.findViewById<View>(side).performClick()
        val album = shadowOf(activity).nextStartedActivity
        val photo = Photo(name, Uri.fromFile(file), file.path, 0, 40, 30, 0, file.length(), 0, "image/jpeg")
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", arrayListOf(photo)))
    }
}
