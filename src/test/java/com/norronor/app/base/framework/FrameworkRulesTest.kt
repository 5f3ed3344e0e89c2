/*
 * Drives the app's base framework against a MockWebServer whose URL is passed through the app.host
 * system property. One test builds a CommonModel through ViewModelProviders on a WebViewActivity.
 * It checks how a failing HTTP call and a 401 envelope come back as results, and that the 401 is
 * also posted on EventBus. The other test shows a ConfirmDialog and clicks its buttons. The await
 * helper pumps the main looper until a reading is non-null.
 */
package com.norronor.app.base.framework

import android.content.Intent
import android.os.Looper
import android.os.Message
import androidx.fragment.app.DialogFragment
import org.robolectric.RuntimeEnvironment
import com.norronor.app.base.api.responses.BannerLocationEnum
import com.norronor.app.base.dialog.ConfirmDialog
import com.norronor.app.base.model.CommonModel
import com.norronor.app.base.webview.WebViewActivity
import com.peugeotmotor.app.R
import library.common.framework.logic.ViewModelProviders
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The framework rules the screens rest on: models' launch, the delegate's click binding. */
@RunWith(RobolectricTestRunner::class)
class FrameworkRulesTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // Set after the server starts, so the URL holds its port. tearDown clears it, so no later
        // test sees this server's address.
        System.setProperty("app.host", server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty("app.host")
        server.shutdown()
    }

    /**
     * A WebViewActivity on about:blank serves as lifecycle owner for the model and as host for the
     * dialog; setup() drives it up to resumed.
     */
    private fun activity() = Robolectric.buildActivity(WebViewActivity::class.java,
        Intent().putExtra("url", "about:blank")).setup().get()

    /**
     * Polls up to 200 times. Each round runs main-looper work due within 10 ms, so posted LiveData
     * updates land, and returns the first non-null reading. The sleep gives the network threads
     * time. After about 200 × 20 ms, roughly 4 s, it fails with "no result".
     */
    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no result")
    }

    @Test
    fun launchTurnsAFailedCallIntoAnErrorResultAndAnExpiredSessionIntoMessage401() {
        val model = ViewModelProviders.of(activity(), CommonModel::class.java)
        // A 500 status makes the call fail at the HTTP level rather than inside the envelope.
        server.enqueue(MockResponse().setResponseCode(500))
        model.bannerList(BannerLocationEnum.AppStart)
        val failed = await { model.bannerListLiveData.value }
        assertFalse(failed.isSuccess)
        // The failure becomes code "-1" with the network_error_http message formatted with the
        // status, here 500.
        assertEquals("-1", failed.code)
        val context = RuntimeEnvironment.getApplication()
        assertEquals(context.getString(R.string.network_error_http, 500), failed.msg)

        val received = mutableListOf<Int>()
        // An anonymous subscriber with one @Subscribe method records the arg1 of every Message
        // posted on the default bus.
        val subscriber = object {
            @Subscribe
            fun onMessage(message: Message) {
                received.add(message.arg1)
            }
        }
        EventBus.getDefault().register(subscriber)
        try {
            // An HTTP 200 whose envelope code is "401" comes back as the result. It is also posted
            // as a Message with arg1 401.
            server.enqueue(MockResponse().setBody("""{"code":"401","msg":"expired"}"""))
            model.getProperty("app-privacy-policy")
            assertEquals("401", await { model.propertyLiveData.value }.code)
            assertTrue(401 in received)
        } finally {
            // Unregistered in finally, so the default bus keeps no reference to this subscriber
            // even when an assertion fails.
            EventBus.getDefault().unregister(subscriber)
        }
    }

    @Test
    fun confirmDialogButtonsReachItsListenerThroughTheClickBinding() {
        val calls = mutableListOf<String>()
        val dialog = ConfirmDialog.show(activity()).setMessage("Leave?").setListener(object : ConfirmDialog.DialogListener {
            override fun onConfirm(dialog: DialogFragment) {
                calls.add("confirm")
            }

            override fun onCancel(dialog: DialogFragment) {
                calls.add("cancel")
            }
        })
        // Lets the dialog's show transaction run, so requireView has a view to search.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<android.view.View>(R.id.tvConfirm).performClick()
        dialog.requireView().findViewById<android.view.View>(R.id.tv_cancel).performClick()
        // Each button reaches only its own listener method, once, in click order.
        assertEquals(listOf("confirm", "cancel"), calls)
    }
}
