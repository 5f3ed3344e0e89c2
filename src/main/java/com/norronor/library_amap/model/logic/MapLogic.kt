/*
 * Runs a suspending map-service call in the ViewModel's coroutine scope and posts its
 * MapInfoResult into the given LiveData. A handler set through retry before launch may trigger one
 * second call. Any exception instead posts an error result with code -1 and a message built from
 * the exception.
 */
package com.norronor.library_amap.model.logic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.norronor.app.base.framework.NetworkError
import com.norronor.library_amap.model.bean.MapInfoResult

import kotlinx.coroutines.launch

import library.common.App
import library.common.framework.logic.BaseLogic
import library.common.framework.logic.IRetryHandlerKt
import library.common.util.LogUtils

open class MapLogic : BaseLogic(null) {
    private var retryHandler: IRetryHandlerKt<MapInfoResult<*>, MapInfoResult<*>>? = null
    /**
     * The track host can be swapped by setting the amap.track.host system property.
     */
    override fun getBaseUrl(): String  = System.getProperty("amap.track.host", "https://tsapi.amap.com/v1/")
    fun <T> launch(
        liveData: MutableLiveData<MapInfoResult<T>>,
        api: suspend () -> MapInfoResult<T>
    ) {
        viewModelScope.launch {
            try {
                var result = api()
                val handler = retryHandler
                // There is at most one retry, and only if the handler judges the result retryable
                // and dependsOnSuccess accepts the value from dependsOn; the second result is
                // posted as is.
                if (handler != null && handler.needRetry(result)
                    && handler.dependsOnSuccess(handler.dependsOn())
                ) {
                    result = api()
                }
                liveData.value = result
            } catch (e: Exception) {
                LogUtils.e(e)
                liveData.value = MapInfoResult<T>(
                    -1,
                    NetworkError.errorMsg(App.getInstance().applicationContext, e)
                )
            }
        }
    }

    fun retry(retryHandler: IRetryHandlerKt<MapInfoResult<*>, MapInfoResult<*>>) {
        this.retryHandler = retryHandler
    }
}
