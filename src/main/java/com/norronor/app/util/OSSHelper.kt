/*
 * Sends one file per call as a multipart form to the backend and reports the outcome to a listener
 * from a new thread. uploadAsync starts the thread, and upload makes the blocking request with the
 * shared client, which is built lazily. An exception thrown by upload, or an unusable reply, ends
 * in onFailure.
 */
package com.norronor.app.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.api.responses.Attach
import com.norronor.app.base.framework.InfoResult
import java.io.File
import java.util.concurrent.TimeUnit
import library.common.App
import library.common.util.LogUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Uploads a local file to the backend's file storage (api/storage/upload) on a background thread.
 * The listener hears on that thread: onSuccess gets the map from the local path to the address the
 * file is served at, onFailure any error.
 */
object OSSHelper {
    interface UploadListener {
        fun onSuccess(urls: Map<String, String>)

        fun onFailure()

        fun onProgress(progress: Double)
    }

    private val client by lazy {
        OkHttpClient.Builder().apply {
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            // Interceptors are read once, at first use; any registered on the App later never
            // reach this client.
            App.getInstance().interceptors.forEach { addInterceptor(it) }
        }.build()
    }

    @JvmStatic
    fun uploadAsync(path: String, listener: UploadListener) {
        Thread({
            val url = try {
                upload(File(path))
            } catch (e: Exception) {
                LogUtils.e(e)
                null
            }
            // A null url (upload threw, the path is not a file, an HTTP error or an unsuccessful
            // result) and an empty url both count as failure.
            if (url.isNullOrEmpty()) {
                listener.onFailure()
            } else {
                // onProgress is only ever called here, with 1.0, just before onSuccess; no partial
                // progress is reported.
                listener.onProgress(1.0)
                listener.onSuccess(mapOf(path to url))
            }
        }, "oss-upload").start()
    }

    private fun upload(file: File): String? {
        if (!file.isFile) return null
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", file.name, file.asRequestBody("application/octet-stream".toMediaType()))
            .build()
        // HOST is concatenated as is, so it must end with a slash for the path to join.
        val request = Request.Builder().url(AppModel.HOST + "api/storage/upload").post(body).build()
        // use closes the response on every exit, including the returns inside the block.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            // The anonymous TypeToken subclass keeps the generic type, so Gson fills data as an
            // Attach.
            val type = object : TypeToken<InfoResult<Attach>>() {}.type
            val result: InfoResult<Attach>? = Gson().fromJson(response.body?.string(), type)
            return if (result?.isSuccess == true) result.data?.url else null
        }
    }
}
