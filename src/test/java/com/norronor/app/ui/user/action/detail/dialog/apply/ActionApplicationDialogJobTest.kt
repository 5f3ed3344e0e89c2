/*
 * A Robolectric test of signing up for activity "a1" through ActionApplicationDialog opened from
 * ActionDetailActivity. A submit with the empty form must only raise the name toast. Then the test
 * enters the name and phone, asks for an SMS code, reads that code back from the fake backend and
 * submits. It finishes when the detail screen shows one more participant and a signed-up button.
 */
package com.norronor.app.ui.user.action.detail.dialog.apply

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import org.robolectric.RuntimeEnvironment
import com.norronor.app.AppDroid
import com.norronor.app.ui.user.action.detail.ActionDetailActivity
import com.peugeotmotor.app.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import com.norronor.testing.await

/** Job: sign up for an activity with name, phone and the SMS code; an empty form is refused. */
@RunWith(RobolectricTestRunner::class)
class ActionApplicationDialogJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }



    @Test
    fun theFilledFormSignsUpAndTheDetailCountsTheNewParticipant() {
        // The same number is used for sign-in, for the form and for reading the code from the
        // backend, so all three refer to one account.
        val phone = "13800000001"
        backend.signIn(phone)
        val intent = Intent(RuntimeEnvironment.getApplication(), ActionDetailActivity::class.java).putExtra("id", "a1")
        val activity = Robolectric.buildActivity(ActionDetailActivity::class.java, intent).setup().get()
        val joined = activity.findViewById<TextView>(R.id.tvJoinCnt)
        // Sets the baseline of one participant, so the later count of two can only come from this
        // sign-up.
        await { joined.text.toString().takeIf { it == "1 people joined" } }

        activity.findViewById<View>(R.id.btnConfirm).performClick()
        // The dialog is a fragment, so its view is awaited until it has been created.
        val dialog = await { activity.supportFragmentManager.fragments.filterIsInstance<ActionApplicationDialog>().firstOrNull()?.view }
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        // With nothing filled in, the first check to fail is the name, so its hint is the toast
        // that appears.
        assertEquals(activity.getString(R.string.action_apply_name_hint), ShadowToast.getTextOfLatestToast())

        dialog.findViewById<EditText>(R.id.etName).setText("Lin Feng")
        dialog.findViewById<EditText>(R.id.etPhone).setText(phone)
        dialog.findViewById<View>(R.id.tvSendCode).performClick()
        // The code is read from the fake backend once the send request has stored a six-character
        // value for this phone.
        val code = await { backend.smsCode(phone)?.takeIf { it.length == 6 } }
        dialog.findViewById<EditText>(R.id.etCode).setText(code)
        dialog.findViewById<View>(R.id.btnSubmit).performClick()

        // The count rising to two shows that the submit reached the backend and that the detail
        // reloaded.
        await { joined.text.toString().takeIf { it == "2 people joined" } }
        val button = activity.findViewById<TextView>(R.id.btnConfirm)
        // The confirm button's label changing to "Signed up" is the second sign that the screen
        // took in the new state.
        await { button.text.toString().takeIf { it == "Signed up" } }
    }
}
