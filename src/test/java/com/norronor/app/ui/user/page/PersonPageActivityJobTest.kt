/*
 * Exercises the profile page for another user and for the signed-in user against the test backend.
 * A userId extra opens another user's page; without it the page is one's own, where the test
 * expects editing in place of following and chat. Dialogs are found through the fragment manager
 * after an idle, because their commits run on the main looper. The WeChat api field is cleared
 * both before and after each test, so neither this class nor the next one reuses a link made for
 * another application.
 */
package com.norronor.app.ui.user.page

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.norronor.app.AppDroid
import com.norronor.app.base.dialog.CommShareDialog
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.service.WXService
import com.norronor.app.ui.message.chat.MessageChatActivity
import com.norronor.app.ui.report.NoteReportActivity
import com.norronor.app.ui.user.info.PersonInfoActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.signIn
import com.norronor.testing.await
import com.peugeotmotor.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job: the profile page; another rider's: unfollow, the chat and report entries, sharing, and blocking through the "more" sheet; my own offers editing. */
@RunWith(RobolectricTestRunner::class)
class PersonPageActivityJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        // A fresh WeChat link for this test's application (it keeps the first context).
        WXService::class.java.getDeclaredField("api").apply { isAccessible = true }.set(null, null)
        AppDroid.instance.initAfterAgreePrivacy()
    }

    @After
    fun tearDown() {
        WXService::class.java.getDeclaredField("api").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun unfollowChatReportShareAndBlock() {
        backend.signIn()

        val intent = Intent(AppDroid.instance, PersonPageActivity::class.java).putExtra("userId", "4")
        // The extra chooses whose page loads, and the awaits below wait for that user's data to
        // arrive.
        val activity = Robolectric.buildActivity(PersonPageActivity::class.java, intent).setup().get()
        val page = activity.viewDelegate.viewBinding
        await { page.B.text.toString().takeIf { it == "Zhao Min" } }
        assertEquals("Following", page.r.text.toString())
        // Zhao Min has no real-name badge, though the viewer (Lin Feng) has one.
        assertEquals(View.GONE, page.d.visibility)

        // Unfollowing is a backend call, so both awaits below wait for its reply to reach the
        // page.
        page.r.performClick()
        await { page.r.text.toString().takeIf { it == "Follow" } }
        await { page.w.text.toString().takeIf { it == "0" } }

        page.m.performClick()
        // Read without waiting, so the chat screen is expected to start on the tap itself.
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(MessageChatActivity::class.java.name, chat.component!!.className)

        activity.findViewById<View>(R.id.ivMore).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The as-cast fails the test if no fragment carries this tag.
        val more = activity.supportFragmentManager.findFragmentByTag("HomePageMoreDialog") as DialogFragment
        more.dialog!!.findViewById<View>(R.id.tvReport).performClick()
        assertEquals(NoteReportActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.findViewById<View>(R.id.ivShare).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single fails if the share sheet is missing or present more than once.
        val share = activity.supportFragmentManager.fragments.filterIsInstance<CommShareDialog>().single()
        share.dialog!!.findViewById<View>(R.id.tvShareWechat).performClick()
        // The share's intent is looked for on the application, not the activity, and awaited
        // because it arrives later.
        val sent = await { shadowOf(activity.application).nextStartedActivity }
        assertEquals("com.peugeotmotor.app.wxapi.WXEntryActivity", sent.component?.className)

        activity.findViewById<View>(R.id.ivMore).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The first "more" dialog may still be in the fragment list, so the last one still added
        // is taken.
        val again = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last { it.isAdded }
        again.dialog!!.findViewById<View>(R.id.tvApplyBlack).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        // Confirming sends the block, and the await below waits for the page to change once the
        // reply comes back.
        confirm.dialog!!.findViewById<View>(R.id.tvConfirm).performClick()
        await { page.v.takeIf { it.visibility == View.VISIBLE } }
        assertEquals(View.GONE, page.m.visibility)
    }

    @Test
    fun myOwnPageOffersEditingInsteadOfFollowing() {
        backend.signIn()

        // No userId extra, so the page shows the signed-in user's own profile.
        val activity = Robolectric.buildActivity(PersonPageActivity::class.java).setup().get()
        val page = activity.viewDelegate.viewBinding
        await { page.B.text.toString().takeIf { it == "Lin Feng" } }
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), listOf(page.r.visibility, page.m.visibility, page.u.visibility))
        assertEquals(View.VISIBLE, page.d.visibility)
        page.u.performClick()
        assertEquals(PersonInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
