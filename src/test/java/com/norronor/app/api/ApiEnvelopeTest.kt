/*
 * Checks that Retrofit interfaces, built against a local MockWebServer with the Gson converter,
 * decode the backend's code/msg/data envelope into typed results and send requests to the expected
 * path and query. Each test queues one canned JSON body and makes one suspending call inside
 * runBlocking. It then asserts on the decoded fields and reads the single recorded request.
 */
package com.norronor.app.api

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The Java Retrofit interfaces, called from Kotlin as suspend functions, read the backend's envelope. */
class ApiEnvelopeTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own server and no queued
     * response carries over.
     */
    private val server = MockWebServer()
    private lateinit var retrofit: Retrofit

    @Before
    fun setUp() {
        server.start()
        // The base URL comes from the started server, so start must run first. Its trailing slash
        // lets a relative path such as api/news/page-list resolve under it.
        retrofit = Retrofit.Builder().baseUrl(server.url("/"))
            .addConverterFactory(GsonConverterFactory.create()).build()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun successEnvelopeCarriesTypedDataAndRequestHitsThePath() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"code":"0","msg":"ok","data":{"id":"f1","vehicleId":"v1","fenceRadius":"500","status":"1"}}"""))
        val result = retrofit.create(FenceApi::class.java).electricFenceById("v1")
        assertTrue(result.isSuccess)
        // The radius arrives as the JSON string "500" and is compared as a string.
        assertEquals("500", result.data.fenceRadius)
        assertEquals("/api/electric-fence/v1", server.takeRequest().path)
    }

    @Test
    fun pagedListTakesItsUrlAndQueryAndReadsRecords() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"code":"0","msg":"ok","data":{"records":[{"id":"n1","title":"Ride"}],"total":7}}"""))
        val result = retrofit.create(InformationApi::class.java)
            .informationList("api/news/page-list", "ride", 2, 20)
        assertEquals(7, result.data.total)
        assertEquals("Ride", result.data.records!![0].title)
        // The query holds searchKey, pageNum and pageSize in that order, with the values ride, 2
        // and 20.
        assertEquals("/api/news/page-list?searchKey=ride&pageNum=2&pageSize=20", server.takeRequest().path)
    }
}
