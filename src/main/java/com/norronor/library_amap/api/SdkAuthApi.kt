package com.norronor.library_amap.api

import com.norronor.library_amap.api.requests.AuthEncipherRequest
import com.norronor.library_amap.model.bean.SdkInfoResult
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The open SDK platform's device authorisation; request bodies are SM2-encrypted.
 */
interface SdkAuthApi {
    @POST("auth/init")
    suspend fun authInit(@Body body: AuthEncipherRequest): SdkInfoResult<Any>

    @POST("auth/third-platform-info")
    suspend fun thirdPlatformInfo(@Body body: AuthEncipherRequest): SdkInfoResult<Any>

    @POST("auth/device-unbind")
    suspend fun deviceUnbind(): SdkInfoResult<Any>
}
