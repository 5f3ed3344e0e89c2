/*
 * Opens the chat for room2 after signing in, waits for the room's earlier message and the
 * partner's name in the title, then types and sends a message. The send is checked twice: first
 * that the text appears on screen, then by requesting the room's messages again through a separate
 * MessageModel, so the check does not rest on what the open screen keeps.
 */
package com.norronor.app.ui.message.chat

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.AppDroid
import com.norronor.app.base.common.AppConstants
import com.norronor.app.model.AuthModel
import com.norronor.app.model.MessageModel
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

/** A chat shows the room's messages and sends one through the server. */
@RunWith(RobolectricTestRunner::class)
class MessageChatJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }

    @After
    fun tearDown() {
        AppConstants.isNeedExitProcess = true
    }


    @Test
    fun showsTheRoomAndSendsAMessage() {
        backend.signInOnMainTabs("13800000001")
        // The roomId extra selects the room; room2 is the room whose partner is Wang Hao, as the
        // title check below expects.
        val intent = Intent(AppDroid.instance, MessageChatActivity::class.java).putExtra("roomId", "room2")
        val activity = Robolectric.buildActivity(MessageChatActivity::class.java, intent).setup().get()
        // texts gathers every string under the decor view, so this waits until the room's history
        // is bound.
        await("room messages") { "Thanks for the follow back!" in texts(activity.window.decorView) }
        assertEquals("Wang Hao", activity.findViewById<TextView>(R.id.titleBarTitle).text.toString())

        activity.findViewById<EditText>(R.id.etInput).setText("Hello there")
        activity.findViewById<View>(R.id.tvSend).performClick()
        await("sent message shown") { "Hello there" in texts(activity.window.decorView) }

        // A new MessageModel, not the screen's, so the list comes from a fresh request for room2.
        val model = MessageModel()
        model.newMessageList("room2")
        // The LiveData stays null until the request answers, and comparing with true keeps the
        // wait going through null.
        await("server has it") { model.newMessageListLiveData.value?.data?.any { it.content == "Hello there" } == true }
    }
}
