/*
 * Gives the app backend's InfoResult the same launch-and-post flow. The suspending call runs in
 * the ViewModel scope, and a handler set through retry can repeat it once. The result, or an error
 * built from any exception, is written to the LiveData.
 */
package com.norronor.library_amap.model.logic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.norronor.app.base.framework.InfoResult
import com.norronor.app.base.framework.NetworkError

import kotlinx.coroutines.launch

import library.common.App
import library.common.framework.logic.BaseLogic
import library.common.framework.logic.IRetryHandlerKt
import library.common.util.APKUtils
import library.common.util.LogUtils

open class MotorFansLogic : BaseLogic(null) {
    private var retryHandler: IRetryHandlerKt<InfoResult<*>, InfoResult<*>>? = null
    /**
     * Built from HOST and API_VERSION, so a debug build yields the dev host with the path
     * app-client/v1/.
     */
    override fun getBaseUrl() = "$HOST/app-client/$API_VERSION/"

    fun <T> launch(
        liveData: MutableLiveData<InfoResult<T>>,
        api: suspend () -> InfoResult<T>
    ) {
        viewModelScope.launch {
            try {
                var result = api()
                val handler = retryHandler
                if (handler != null && handler.needRetry(result)
                    && handler.dependsOnSuccess(handler.dependsOn())
                ) {
                    result = api()
                }
                liveData.value = result
            } catch (e: Exception) {
                LogUtils.e(e)
                // Failures carry the string code "-1", unlike the numeric -1 used for map results,
                // along with a message from NetworkError for the caught exception.
                liveData.value = InfoResult<T>(
                    "-1",
                    NetworkError.errorMsg(App.getInstance().applicationContext, e)
                )
            }
        }
    }

    fun retry(retryHandler: IRetryHandlerKt<InfoResult<*>, InfoResult<*>>) {
        this.retryHandler = retryHandler
    }

    companion object {
        /**
         * Both values are mutable vars, so they can be reassigned at runtime, and that changes
         * what getBaseUrl returns afterwards.
         */
        var HOST = if (APKUtils.isDebug) "https://dev.backend.example" else "https://api.backend.example"
        var API_VERSION = if (APKUtils.isDebug) "v1" else "v2"
    }
}
