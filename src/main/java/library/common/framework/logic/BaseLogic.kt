package library.common.framework.logic

import androidx.lifecycle.ViewModel
import library.common.App
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * A model: a ViewModel whose Retrofit services call getBaseUrl() through the app's interceptors.
 */
open class BaseLogic(private val tag: Any?) : ViewModel() {
    private var retrofit: Retrofit? = null

    open fun getBaseUrl(): String = ""

    fun <S> create(service: Class<S>): S = retrofit().create(service)

    /**
     * Drops the Retrofit built so far, so that services created afterwards use the current base URL.
     */
    protected fun resetRetrofit() {
        retrofit = null
    }

    private fun retrofit(): Retrofit = retrofit ?: Retrofit.Builder()
        .baseUrl(getBaseUrl())
        .client(OkHttpClient.Builder().apply {
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            App.getInstance().interceptors.forEach { addInterceptor(it) }
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .build().also { retrofit = it }
}
