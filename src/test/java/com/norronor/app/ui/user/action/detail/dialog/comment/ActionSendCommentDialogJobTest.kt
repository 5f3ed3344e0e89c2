/*
 * Robolectric tests of ActionSendCommentDialog on the detail screen of activity "a1". The detail
 * helper builds the screen, and the commentDialog extension taps the comment button and waits for
 * both the tagged dialog fragment and the soft keyboard. One test publishes a comment and waits
 * for the count to rise. Another checks that an empty comment leaves the dialog open and sends
 * nothing. The third runs without signing in and expects the sign-in screen.
 */
package com.norronor.app.ui.user.action.detail.dialog.comment

import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.norronor.app.AppDroid
import com.norronor.app.model.ActionModel
import com.norronor.app.ui.user.action.detail.ActionDetailActivity
import com.norronor.app.ui.user.login.SignInActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.norronor.testing.signIn
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job: an activity's comment button opens the comment dialog; the published comment is sent and counted. */
@RunWith(RobolectricTestRunner::class)
class ActionSendCommentDialogJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }

    /**
     * Builds the detail screen for "a1" without touching the session, so each test chooses whether
     * to sign in first.
     */
    private fun detail() = Robolectric.buildActivity(ActionDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ActionDetailActivity::class.java).putExtra("id", "a1")).setup().get()

    /**
     * Opens the dialog the way a user does and returns it only once the field is ready to type
     * into.
     */
    private fun ActionDetailActivity.commentDialog(): ActionSendCommentDialog {
        findViewById<View>(R.id.tvComment).performClick()
        // The safe cast yields null until the fragment with this tag is attached, which keeps
        // await polling.
        val dialog = await { supportFragmentManager.findFragmentByTag("ActionSendCommentDialog") as ActionSendCommentDialog? }
        // As a person does, waits for the field to take the focus and the keyboard.
        val keyboard = shadowOf(getSystemService(InputMethodManager::class.java))
        // The keyboard check goes through the shadow of the InputMethodManager, which records
        // whether the soft input was shown.
        await("keyboard shown") { keyboard.isSoftInputVisible }
        return dialog
    }

    @Test
    fun thePublishedCommentIsSentAndCounted() {
        backend.signIn()
        val activity = detail()
        val count = activity.findViewById<TextView>(R.id.tvComment)
        // The starting count of 1 is awaited, so the later count of 2 can only come from this
        // comment.
        await { count.text.toString().takeIf { it == "Comments: 1" } }
        val dialog = activity.commentDialog()
        dialog.requireView().findViewById<EditText>(R.id.etContent).setText("Count me in")
        dialog.requireView().findViewById<View>(R.id.btnPublish).performClick()
        // Reaching "Comments: 2" shows the comment was sent and the screen counted it.
        await { count.text.toString().takeIf { it == "Comments: 2" } }
    }

    @Test
    fun anEmptyCommentKeepsTheDialogOpenWithItsToast() {
        backend.signIn()
        val activity = detail()
        val dialog = activity.commentDialog()
        dialog.requireView().findViewById<View>(R.id.btnPublish).performClick()
        // The dialog's own toast, not the server's refusal: the dialog stays open and nothing is sent.
        await { ShadowToast.getTextOfLatestToast() }
        // The dialog is still attached under its tag, so the empty publish did not close it.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ActionSendCommentDialog"))
        // The send LiveData never received a value, so no comment request went out.
        assertNull(ViewModelProviders.of(activity, ActionModel::class.java).sendActionCommentLiveData.value)
    }

    @Test
    fun signedOutTheCommentButtonOpensSignIn() {
        // No sign-in here, so the same button leads to the sign-in screen instead of the dialog.
        val activity = detail()
        activity.findViewById<View>(R.id.tvComment).performClick()
        // nextStartedActivity pops the intent started by the click.
        assertEquals(SignInActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
