/*
 * Sends authentication-related requests through a lazily built SdkAuthApi, each inside launch with
 * its own LiveData, so callers observe each call's outcome through the matching public read-only
 * property. authInit and thirdPlatformInfo share one path: serialize the request with Gson,
 * encrypt it with SM2Utils.encrypt1, Base64-encode the ciphertext's bytes, and wrap the result in
 * an AuthEncipherRequest flagged true. deviceUnbind sends no body.
 */
package com.norronor.library_amap.model

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.norronor.library_amap.api.SdkAuthApi
import com.norronor.library_amap.api.requests.AuthEncipherRequest
import com.norronor.library_amap.api.requests.AuthRequest
import com.norronor.library_amap.api.requests.ThirdPlatformRequest
import com.norronor.library_amap.model.bean.SdkInfoResult
import com.norronor.library_amap.model.logic.OpenSdkLogic
import com.norronor.library_amap.utils.SM2Utils

class AuthModel : OpenSdkLogic() {
    /**
     * Each action has its own private mutable LiveData exposed read-only, so results of one call
     * type land only in its own stream.
     */
    private val _authInitLiveData = MutableLiveData<SdkInfoResult<Any>>()
    val authInitLiveData: LiveData<SdkInfoResult<Any>> = this._authInitLiveData

    private val _thirdPlatformInfoLiveData = MutableLiveData<SdkInfoResult<Any>>()
    val thirdPlatformInfoLiveData: LiveData<SdkInfoResult<Any>> = this._thirdPlatformInfoLiveData

    private val _deviceUnbindLiveData = MutableLiveData<SdkInfoResult<Any>>()
    val deviceUnbindLiveData: LiveData<SdkInfoResult<Any>> = this._deviceUnbindLiveData

    /**
     * Built on first use via create from OpenSdkLogic, so no API instance exists until one of the
     * actions runs.
     */
    private val sdkAuthApi: SdkAuthApi by lazy { create(SdkAuthApi::class.java) }

    fun authInit(request: AuthRequest) {
        launch(_authInitLiveData) {
            // The request JSON is SM2-encrypted with the given hex public key, then Base64-encoded
            val encryptData: String = SM2Utils.encrypt1(
                "EFD61F08E7B36B9C3ED1B44EA76C994F0DC76E12235A85906FDA9AD252CEA0AA5B6770C2F89539A4D7ECE835BF83E289C75610FFC74BE528E73D737F7BF87198",
                Gson().toJson(request)
            )
            // Base64.DEFAULT inserts line breaks into long output, and the encoded string is sent
            // as produced.
            val base64String: String = Base64.encodeToString(encryptData.toByteArray(), Base64.DEFAULT)
            sdkAuthApi.authInit(AuthEncipherRequest(true, base64String))
        }
    }

    fun deviceUnbind() {
        launch(_deviceUnbindLiveData) {
            // The call is the block's last expression, so its result is what launch receives for
            // _deviceUnbindLiveData.
            sdkAuthApi.deviceUnbind()
        }
    }

    fun thirdPlatformInfo(request: ThirdPlatformRequest) {
        launch(_thirdPlatformInfoLiveData) {
            // The request JSON is SM2-encrypted with the given hex public key, then Base64-encoded
            val encryptData: String = SM2Utils.encrypt1(
                "EFD61F08E7B36B9C3ED1B44EA76C994F0DC76E12235A85906FDA9AD252CEA0AA5B6770C2F89539A4D7ECE835BF83E289C75610FFC74BE528E73D737F7BF87198",
                Gson().toJson(request)
            )
            val base64String: String = Base64.encodeToString(encryptData.toByteArray(), Base64.DEFAULT)
            sdkAuthApi.thirdPlatformInfo(AuthEncipherRequest(true, base64String))
        }
    }


}
