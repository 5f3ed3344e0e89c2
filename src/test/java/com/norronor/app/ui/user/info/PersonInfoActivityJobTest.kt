/*
 * Drives the profile-edit screen end to end against the test backend, then reads the profile again
 * through PersonCenterModel to show that each change was stored. Every edit is sent through that
 * model's update call, so one observer on its update LiveData counts the saves for nickname,
 * avatar, gender and region. The steps must run in this order, because each await waits for the
 * previous save before the next tap, and the counter targets 2, 3 and 4 hold only if no step is
 * skipped. The helpers views and pick find widgets by their text, not by their id.
 */
package com.norronor.app.ui.user.info

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.norronor.app.AppDroid
import com.norronor.app.model.PersonCenterModel
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.norronor.app.ui.common.FixStatusBarUCropActivity
import java.io.File
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import com.norronor.testing.await

/** Job: edit the profile: nickname through the edit dialog, avatar picked, cropped and uploaded, gender and region through the picker; the server keeps them. */
@RunWith(RobolectricTestRunner::class)
class PersonInfoActivityJobTest : BackendJobTest() {
    /**
     * Each test starts with the app's after-privacy-consent setup already run.
     */
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun aNewNicknameIsSaved() {
        backend.signIn()

        val activity = Robolectric.buildActivity(PersonInfoActivity::class.java).setup().get()
        // The model is looked up with the activity as owner, so the LiveData read below is the one
        // the screen's requests feed.
        val model = ViewModelProviders.of(activity, PersonCenterModel::class.java)
        // Waits until the screen has loaded the signed-in nickname, so the edit dialog opened next
        // comes up already filled with it.
        await { activity.viewDelegate.nickName?.takeIf { it == "Lin Feng" } }
        activity.findViewById<View>(R.id.llUserName).performClick()
        val dialog = await { activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull() }
        // Runs any main-looper tasks due within the next 200 ms before the edit field is read.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        val window = dialog.dialog!!
        assertEquals("Lin Feng", window.findViewById<EditText>(R.id.etEditContent).text.toString())
        window.findViewById<EditText>(R.id.etEditContent).setText("Lin the Rider")
        window.findViewById<View>(com.norronor.amap.R.id.tvConfirm).performClick()
        // Waits for the save's reply before the profile is read again, so personInfo cannot
        // overtake the update.
        await { model.updatePersonInfoLiveData.value?.takeIf { it.isSuccess } }

        model.personInfo()
        await { model.personInfoLiveData.value?.data?.nickName?.takeIf { it == "Lin the Rider" } }

        // Each save the screen sends is counted (the count starts at the one above).
        var saves = 0
        // observeForever hands over the current value at once, and that value is already the
        // successful nickname save, so saves is 1 here, 2 after the avatar, 3 after gender and 4
        // after region.
        model.updatePersonInfoLiveData.observeForever { if (it.isSuccess) saves++ }

        // The avatar: picked from the album, cropped, uploaded and saved.
        val png = File(activity.cacheDir, "me.png")
        // Writes a real 60 by 40 PNG to disk, so the crop screen started later has a picture it
        // can decode.
        png.outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.findViewById<View>(R.id.llAvatar).performClick()
        // The click starts the album, and popping its intent lets receiveResult answer that same
        // request.
        val album = shadowOf(activity).nextStartedActivity
        val photo = Photo("me.png", Uri.fromFile(png), png.path, 0, 60, 40, 0, png.length(), 0, "image/png")
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", arrayListOf(photo)))
        // Accepting the album result starts the crop screen, and its intent is built into a real
        // activity so that the screen's own Crop button produces the result.
        val cropping = shadowOf(activity).nextStartedActivity
        val crop = Robolectric.buildActivity(FixStatusBarUCropActivity::class.java, cropping).setup().get()
        views(crop.window.decorView).first { it.text == "Crop" }.performClick()
        // Hands the crop screen's result code and intent back as if it had finished, which leads
        // to the upload and the second save.
        shadowOf(activity).receiveResult(cropping, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        await { saves.takeIf { it == 2 } }

        // Gender and region through the picker.
        activity.findViewById<View>(R.id.llGender).performClick()
        pick(activity, "Female")
        await { saves.takeIf { it == 3 } }
        activity.findViewById<View>(R.id.llAddress).performClick()
        pick(activity, "浙江省", "宁波市")
        await { saves.takeIf { it == 4 } }
        model.personInfo()
        // A fresh read after the last save; waiting on the city skips any earlier reply still held
        // in the LiveData.
        val saved = await { model.personInfoLiveData.value?.data?.takeIf { it.city == "宁波市" } }
        assertEquals(listOf("0", "浙江省", "330200"), listOf(saved.sex, saved.province, saved.cityCode))
        // The stored avatar must differ from this path, which shows that the upload replaced it.
        assertNotEquals("/files/avatar-1.png", saved.avatar)
    }

    /**
     * Collects TextViews depth-first in child order. Buttons are included because they extend
     * TextView, and any other leaf view adds nothing.
     */
    private fun views(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { views(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the picker's items of these names, then its OK. */
    private fun pick(activity: Activity, vararg names: String) {
        for (name in names) {
            // first throws if no view carries the name, so a missing item fails the test here. The
            // idle lets the tap's posted work run, so a later name can appear after the earlier
            // tap.
            views(activity.window.decorView).first { it.text.toString() == name }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Takes the last view reading OK in tree order, since more than one may match. The idle
        // then runs the save that OK starts.
        views(activity.window.decorView).last { it.text.toString() == "OK" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
