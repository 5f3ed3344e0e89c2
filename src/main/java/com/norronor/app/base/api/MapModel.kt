package com.norronor.app.base.api

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.norronor.app.base.framework.NetworkError
import com.norronor.library_amap.model.bean.MapInfoResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import library.common.App
import library.common.framework.logic.BaseLogic
import library.common.util.LogUtils

/**
 * Base of the models that call the AMap web track service at HOST: launch() posts each call's
 * MapInfoResult, or one with errcode -1 when the call fails, to a LiveData.
 */
open class MapModel : BaseLogic(null) {
    companion object {
        /** The track service, set by the system property amap.track.host. */
        @JvmStatic
        val HOST: String
            get() = System.getProperty("amap.track.host", "https://tsapi.amap.com/v1/")!!
    }

    override fun getBaseUrl(): String = HOST

    @Suppress("UNCHECKED_CAST")
    fun <R : MapInfoResult<*>> launch(liveData: MutableLiveData<R>, api: suspend () -> R): Job =
        viewModelScope.launch {
            val result: MapInfoResult<*> = try {
                api()
            } catch (e: Exception) {
                LogUtils.e(e)
                MapInfoResult<Any>(
                    MapInfoResult.ERROR_CODE_CLIENT_INNER,
                    NetworkError.errorMsg(App.getInstance().applicationContext, e)
                )
            }
            liveData.value = result as R
        }
}
