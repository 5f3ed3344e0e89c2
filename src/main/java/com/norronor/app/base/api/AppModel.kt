package com.norronor.app.base.api

import android.os.Message
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.base.framework.NetworkError
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import library.common.App
import library.common.framework.logic.BaseLogic
import library.common.util.LogUtils
import org.greenrobot.eventbus.EventBus

/**
 * Base of the app's models: their services call the app's backend at HOST, and launch() posts
 * each call's result, or an error result with code "-1" when the call fails, to a LiveData.
 */
open class AppModel : BaseLogic(null) {
    companion object {
        /** The backend used while IP_DEFAULT_STATE is false. */
        const val DEV_HOST = "https://dev-gateway.example"

        /** Code of a result whose session has expired. */
        const val CODE_UNAUTHORIZED = "401"

        /** Whether the app calls its default backend, set by the system property app.host. */
        @JvmField
        var IP_DEFAULT_STATE = true

        @JvmStatic
        val HOST: String
            get() = if (IP_DEFAULT_STATE) System.getProperty("app.host", "http://127.0.0.1:8080/")!! else DEV_HOST
    }

    override fun getBaseUrl(): String = HOST

    /** Makes the services created afterwards call the current HOST. */
    fun rebuildConfig() = resetRetrofit()

    @Suppress("UNCHECKED_CAST")
    fun <R> launch(liveData: MutableLiveData<R>, api: suspend () -> InfoResult<*>?): Job =
        viewModelScope.launch {
            val result: InfoResult<*>? = try {
                api()
            } catch (e: Exception) {
                LogUtils.e(e)
                InfoResult<Any>("-1", NetworkError.errorMsg(App.getInstance().applicationContext, e))
            }
            if (result?.code == CODE_UNAUTHORIZED) {
                EventBus.getDefault().post(Message.obtain().apply { arg1 = 401 })
            }
            liveData.value = result as R
        }
}
