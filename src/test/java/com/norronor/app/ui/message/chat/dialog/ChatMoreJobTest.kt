/*
 * Opens the chat for room2, whose partner is Wang Hao, and works its More sheet, which is found in
 * the fragment manager by the tag ChatMoreDialog. The first test blocks the partner through a
 * ConfirmDialog, waits for the success toast, then polls a separate MessageModel until the chat
 * room list drops Wang Hao but still holds Chen Yu. The second recreates the activity while the
 * sheet is open and checks that the restored sheet still opens the partner's page with user id 3.
 */
package com.norronor.app.ui.message.chat.dialog

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.AppDroid
import com.norronor.app.base.common.AppConstants
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.model.AuthModel
import com.norronor.app.model.MessageModel
import com.norronor.app.ui.message.chat.MessageChatActivity
import com.norronor.app.ui.tab.MainTabActivity
import com.norronor.testing.BackendJobTest
import com.norronor.testing.await
import com.norronor.testing.signInOnMainTabs
import com.norronor.testing.texts
import com.peugeotmotor.app.R
import java.util.concurrent.TimeUnit
import library.common.framework.logic.ViewModelProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The chat's More sheet blocks the other user, telling so; the chat then leaves the list. */
@RunWith(RobolectricTestRunner::class)
class ChatMoreJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }

    @After
    fun tearDown() {
        AppConstants.isNeedExitProcess = true
    }

    @Test
    fun blocksTheOtherUser() {
        backend.signInOnMainTabs("13800000001")
        val intent = Intent(AppDroid.instance, MessageChatActivity::class.java).putExtra("roomId", "room2")
        val activity = Robolectric.buildActivity(MessageChatActivity::class.java, intent).setup().get()
        val more = activity.findViewById<View>(R.id.titleBarRight)
        // The button is clicked only once it is shown, which the test takes as the room having
        // loaded.
        await("room loaded") { more.isShown }
        more.performClick()
        // Showing a DialogFragment commits a fragment transaction that runs on the main looper, so
        // the looper is idled before the sheet is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("ChatMoreDialog") as DialogFragment
        sheet.dialog!!.findViewById<View>(R.id.tvApplyBlack).performClick()
        // Idled again so the ConfirmDialog opened by the block item is added before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        // single fails the test if there is no ConfirmDialog or more than one.
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        // The confirm text must name the user being blocked; joinToString merges the dialog's
        // texts so one contains check covers them all.
        assertTrue("Wang Hao" in texts(confirm.dialog!!.window!!.decorView).joinToString())
        confirm.dialog!!.findViewById<View>(R.id.tvConfirm).performClick()
        // The success toast marks that the block request has answered.
        await("told") { ShadowToast.showedToast(activity.getString(R.string.notes_black_success_tips)) }

        val model = MessageModel()
        await("blocked") {
            // The room list is requested on each round while its LiveData is still null, and not
            // after it holds a value.
            if (model.messageChatRoomListLiveData.value == null) model.messageUnRead()
            val rooms = model.messageChatRoomListLiveData.value?.data
            // Requiring Chen Yu to remain shows that the list loaded and only the blocked user was
            // dropped, so an empty or missing list does not pass.
            rooms != null && rooms.none { it.name == "Wang Hao" } && rooms.any { it.name == "Chen Yu" }
        }
    }

    @Test
    fun aSheetTheSystemRecreatesStillOpensTheOtherUsersPage() {
        backend.signInOnMainTabs("13800000001")
        val intent = Intent(AppDroid.instance, MessageChatActivity::class.java).putExtra("roomId", "room2")
        val controller = Robolectric.buildActivity(MessageChatActivity::class.java, intent).setup()
        val more = controller.get().findViewById<View>(R.id.titleBarRight)
        await("room loaded") { more.isShown }
        more.performClick()
        // recreate destroys and rebuilds the activity with the sheet open, so the sheet found
        // below is the restored instance, not the one the click created.
        controller.recreate()
        val sheet = controller.get().supportFragmentManager.findFragmentByTag("ChatMoreDialog") as DialogFragment
        sheet.dialog!!.findViewById<View>(R.id.tvPersonPage).performClick()
        // The partner of room2 has the user id 3, and this is the id the person page is opened
        // with.
        assertEquals("3", shadowOf(controller.get()).nextStartedActivity.getStringExtra("userId"))
    }
}
