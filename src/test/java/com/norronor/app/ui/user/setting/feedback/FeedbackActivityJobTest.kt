/*
 * Sends feedback against the test backend. A type row is tapped, text is typed, and a photo is
 * attached by answering the picker activity the photo grid starts with a ready-made Photo. Confirm
 * must then finish the screen with the submit-success toast. A real PNG is written to the cache
 * directory first, so the upload has an actual file to send. A second test checks that only the
 * tapped type row is marked selected.
 */
package com.norronor.app.ui.user.setting.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.norronor.app.AppDroid
import com.norronor.testing.BackendJobTest
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit
import com.norronor.testing.await
import com.norronor.testing.tapRow
import com.norronor.testing.signIn

/** Job: send feedback of a chosen kind with a photo, uploaded through the server. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun feedbackWithAPhotoIsSent() {
        backend.signIn()

        val controller = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
        val activity = controller.get()
        val types = activity.findViewById<RecyclerView>(R.id.rvType)
        // Feedback types are loaded from the server; the block stays null until the list has a
        // row.
        await(500) { types.adapter?.itemCount?.takeIf { it > 0 } }
        tapRow(types, 0)
        activity.findViewById<EditText>(R.id.etContent).setText("The map froze twice today.")
        val confirm = activity.findViewById<View>(com.norronor.amap.R.id.btnConfirm)
        // With a type chosen and text entered, confirm must already be enabled before any photo is
        // added.
        assertEquals(true, confirm.isEnabled)

        val file = File(activity.cacheDir, "shot.png")
        // The 40 by 30 bitmap is compressed into the file, so file.length() below is the real PNG
        // size.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The 40 and 30 match the bitmap written above; the URI and path both point at that file.
        val photo = Photo("shot.png", Uri.fromFile(file), file.path, 0, 40, 30, 0, file.length(), 0, "image/png")
        // Tapping the first cell of the photo grid starts the album picker, captured on the next
        // line.
        tapRow(activity.findViewById(R.id.rvPhoto), 0)
        val album = shadowOf(activity).nextStartedActivity
        // The result is delivered under the picker's result key, as if a user had picked this one
        // photo.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", arrayListOf(photo)))
        confirm.performClick()
        await(500) { activity.takeIf { it.isFinishing } }
        assertEquals(activity.getString(R.string.common_submit_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theTappedTypeIsTheMarkedOne() {
        backend.signIn()
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val types = activity.findViewById<RecyclerView>(R.id.rvType)
        await { types.adapter?.itemCount?.takeIf { it > 1 } }
        tapRow(types, 1)
        // Rows 0 and 1 are read as laid-out children, so both must be on screen; only the tapped
        // row's name may be selected.
        assertEquals(listOf(false, true), (0..1).map { types.getChildAt(it).findViewById<View>(R.id.tvName).isSelected })
    }
}
