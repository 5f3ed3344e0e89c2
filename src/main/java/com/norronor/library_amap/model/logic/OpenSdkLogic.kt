/*
 * Runs SDK API calls in the view model scope and posts each outcome to a LiveData, with an
 * optional second attempt that a handler, set through retry, decides on. The base URL is built
 * from HOST and the version constant. A thrown exception never propagates; it becomes a result
 * with code "-1" and a message from NetworkError.
 */
package com.norronor.library_amap.model.logic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.norronor.app.base.framework.NetworkError
import com.norronor.library_amap.model.bean.SdkInfoResult

import kotlinx.coroutines.launch

import library.common.App
import library.common.framework.logic.BaseLogic
import library.common.framework.logic.IRetryHandlerKt
import library.common.util.LogUtils

open class OpenSdkLogic : BaseLogic(null) {
    companion object {
        const val API_VERSION_V1: String = "v1"
        val HOST: String = "https://api.openapi-service.example"
    }

    /**
     * Null means no retry. Once set, it applies to every later launch call on this instance until
     * it is replaced.
     */
    var retryHandler: IRetryHandlerKt<SdkInfoResult<*>, SdkInfoResult<*>>? = null

    override fun getBaseUrl(): String {
        // With the constants above this yields HOST followed by "/sdk-openapi/v1/".
        return "$HOST/sdk-openapi/${API_VERSION_V1}/"
    }

    fun <T> launch(liveData: MutableLiveData<SdkInfoResult<T>>, api: suspend () -> SdkInfoResult<T>) {
        viewModelScope.launch {
            val result = try {
                var s = api()
                // Retry the request once when the handler asks for it and its dependency succeeds
                retryHandler?.let {
                    if (it.needRetry(s) && it.dependsOnSuccess(it.dependsOn())) {
                        s = api()
                    }
                }
                s
            } catch (e: Exception) {
                LogUtils.e(e)
                liveData.value = SdkInfoResult(
                    "-1", NetworkError.errorMsg(App.getInstance().applicationContext, e))
                // Returning skips the success assignment below, so each launch call posts exactly
                // one value.
                return@launch
            }
            liveData.value = result
        }
    }

    fun retry(retryHandler: IRetryHandlerKt<SdkInfoResult<*>, SdkInfoResult<*>>) {
        this.retryHandler = retryHandler
    }
}
