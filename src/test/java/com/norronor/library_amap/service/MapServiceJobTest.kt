/*
 * Checks the headers that the application's OkHttp interceptors add, by sending one real request
 * to a local HttpServer and recording what arrives. setUp runs the app's post-consent
 * initialisation, and the test then compares a request sent with no stored values against one sent
 * after a token and a language are stored. Finally it turns the map service's log on and off.
 * tearDown turns logging off and removes both stored values, so later tests start without a token
 * or a language.
 */
package com.norronor.library_amap.service

import com.norronor.app.AppDroid
import com.norronor.library_amap.common.OpenSdkConstants
import com.norronor.library_amap.utils.DigestUtils
import com.norronor.testing.BackendJobTest
import com.norronor.util.YMLogUtils
import com.norronor.util.YMSharedPreferenceManager
import com.sun.net.httpserver.HttpServer
import library.common.App
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/**
 * Job: the map service's set-up from the Application: every request then carries the signed
 * headers (timestamp, device, the signature over both, and the stored tokens and language), and
 * the log switch starts the SDK's log file.
 */
@RunWith(RobolectricTestRunner::class)
class MapServiceJobTest : BackendJobTest() {
    @Before
    fun setUp() {
        AppDroid.instance.initAfterAgreePrivacy()
    }

    @After
    fun tearDown() {
        MapService.setLogEnable(false)
        YMSharedPreferenceManager.getInstance().remove(OpenSdkConstants.KEY_APP_TOKEN)
        YMSharedPreferenceManager.getInstance().remove(OpenSdkConstants.KEY_ACCEPT_LANGUAGE)
    }

    private fun headersOfOneRequest(): Map<String, String?> {
        val seen = HashMap<String, String?>()
        // Port 0 lets the system choose a free port, which is read back through server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Records only the six headers of interest; getFirst gives null for a header that is
        // absent, so absence is stored as a null value.
        server.createContext("/") { ex ->
            listOf("API-TIMESTAMP", "API-DEVICE", "API-SIGN", "Authorization", "Accept-Language", "SdkAuthorization")
                .forEach { seen[it] = ex.requestHeaders.getFirst(it) }
            // Status 204 with length -1 sends no body, so the client's close returns without
            // reading anything.
            ex.sendResponseHeaders(204, -1)
            ex.close()
        }
        server.start()
        try {
            // A fresh client gets the app's interceptors in list order, so the headers come only
            // from them.
            val client = OkHttpClient.Builder().apply { App.getInstance().interceptors.forEach { addInterceptor(it) } }.build()
            client.newCall(Request.Builder().url("http://127.0.0.1:${server.address.port}/ping").build()).execute().close()
        } finally {
            // The server stops in finally, so a failing call still frees the port.
            server.stop(0)
        }
        // The handler runs on the server's thread, but execute() returns only after the response,
        // so the map is filled by then.
        return seen
    }

    @Test
    fun requestsCarrySignedHeadersAndTheLogSwitchWritesTheLog() {
        val anonymous = headersOfOneRequest()
        assertEquals("Android", anonymous["API-DEVICE"])
        // The signature is recomputed from the timestamp the request actually carried, so the
        // check does not depend on the clock.
        assertEquals(DigestUtils.md5(anonymous["API-TIMESTAMP"] + "Android" + "YOUR_API_SIGN_SALT"), anonymous["API-SIGN"])
        assertEquals(null, anonymous["Authorization"])

        // The next request should carry the stored token and language as Authorization and
        // Accept-Language, while SdkAuthorization stays absent.
        YMSharedPreferenceManager.getInstance().putString(OpenSdkConstants.KEY_APP_TOKEN, "token-1")
        YMSharedPreferenceManager.getInstance().putString(OpenSdkConstants.KEY_ACCEPT_LANGUAGE, "en-CN")
        val signedIn = headersOfOneRequest()
        assertEquals("token-1", signedIn["Authorization"])
        assertEquals("en-CN", signedIn["Accept-Language"])
        assertEquals(null, signedIn["SdkAuthorization"])

        MapService.setLogEnable(true)
        // Enabling logging sets the log file and writes the init line into it; after disabling,
        // writeLog no longer appends to that file.
        val log = YMLogUtils.logFile!!
        assertTrue(log.readText().contains("MapService: sdk init start"))
        MapService.setLogEnable(false)
        YMLogUtils.writeLog("MapService", "after the switch")
        assertFalse(log.readText().contains("after the switch"))
    }
}
