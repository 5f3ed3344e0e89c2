/*
 * Starts the main tab on the MQTT test base, signs in, switches to the Me tab and opens the
 * message centre. It waits until the Me badge equals the visible interaction counts plus every
 * row's count. It then posts a chat message into that chat's room over HTTP as the other account.
 * Delivering pending messages must raise that row's count by one with the new text, and the badge
 * by one.
 */
package com.norronor.app.ui.tab

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norronor.app.ui.message.MessageCenterActivity
import com.norronor.app.ui.message.MessageCenterAdapter
import com.norronor.app.ui.user.UserFragment
import com.norronor.testing.MqttJobTest
import com.norronor.testing.await
import com.peugeotmotor.app.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Job: a new message arrives live over MQTT: the message centre's rows and the Me tab's unread count update. */
@RunWith(RobolectricTestRunner::class)
class MessageLiveJobTest : MqttJobTest() {
    @Test
    fun aChatMessageFromAnotherPhoneUpdatesTheCentreAndTheMeTab() {
        val controller = startMainTab()
        val tab = controller.get()
        signIn(tab, "13800000001")
        tab.selectTabByIndex(2)
        controller.pause().resume()
        // The Me tab's fragment exists only after the tab switch has taken effect, so it is
        // awaited.
        val me = await { tab.supportFragmentManager.fragments.firstOrNull { it is UserFragment } }
        val badge = me.requireView().findViewById<TextView>(R.id.tvMessageNum)

        val centre = open(MessageCenterActivity::class.java).get()
        val rows = centre.findViewById<RecyclerView>(R.id.recyclerView).adapter as MessageCenterAdapter
        // The chat row is held as it was first loaded. Its roomId names the room to post into, and
        // its count is the base for the check below.
        val chat = await { rows.dataSource.orEmpty().firstOrNull { it.name == "Chen Yu" } }
        // The Me tab counts what the centre shows: the interaction badges and every row's count.
        val badges = listOf(R.id.tvPraiseCount, R.id.tvCommentCount, R.id.tvCollectCount, R.id.tvFollowCount)
            .map { centre.findViewById<TextView>(it) }
        // Returns null, and so keeps waiting, until the centre holds the moved-vehicle system
        // message and the badge is shown and equals the sum. Only then is before taken as a
        // settled number.
        val before = await {
            val shown = badges.filter { it.isShown }.sumOf { it.text.toString().toInt() } + rows.dataSource.orEmpty().sumOf { it.count }
            val system = rows.dataSource.orEmpty().any { it.content == "Your M1 Sport was moved while locked." } // the last answer
            badge.text.toString().toIntOrNull()?.takeIf { system && badge.isShown && it == shown }
        }

        // Chen Yu writes from another phone, after the centre's refresh throttle (0.5 s) has passed.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS)
        // The message goes straight to the backend under the other account's token, outside the
        // app.
        val send = Request.Builder().url(backend.url() + "im/chart-room/${chat.roomId}/send-message")
            .header("Authorization", "seed-token-2")
            .post("""{"type":"text","content":"Leaving in ten minutes"}""".toRequestBody("application/json".toMediaType())).build()
        // The use block closes the response, and the post must be accepted with 200 before the app
        // is expected to react.
        OkHttpClient().newCall(send).execute().use { assertEquals(200, it.code) }

        // Each try calls services.deliver() before checking that the chat row's count is one above
        // the count seen at the start.
        await { services.deliver(); rows.dataSource.orEmpty().firstOrNull { it.name == "Chen Yu" && it.count == chat.count + 1 } }
        assertEquals("Leaving in ten minutes", rows.dataSource.first { it.name == "Chen Yu" }.content)
        // The badge must go up by exactly one from the settled value, matching the single new chat
        // message.
        await { badge.text.toString().takeIf { it == (before + 1).toString() } }
    }
}
