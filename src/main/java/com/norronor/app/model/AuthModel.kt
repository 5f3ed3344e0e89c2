/*
 * Wraps the account, payment, feedback, phone-change, password and ranking endpoints of AuthApi
 * behind LiveData that callers observe. Each public method hands the inherited launch helper a
 * private MutableLiveData and a block, and the block returns the InfoResult for the public
 * read-only twin. Sign-in style calls first write the returned token to YMSharedPreferenceManager
 * and then go through saveUserInfo. On success, saveUserInfo fills LocalStorage, sets
 * AppConstants.isLoggedIn and posts true to NotifyBindMqttLiveData, and logout undoes these. Other
 * shared state touched here is Constants.curRealAuth and EventBus messages with arg1 102 after
 * login and 103 after logout.
 */
package com.norronor.app.model

import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norronor.app.api.AuthApi
import com.norronor.app.api.requests.CancelApplyRequest
import com.norronor.app.api.requests.ChangePasswordRequest
import com.norronor.app.api.requests.CheckOriginMobileCodeRequest
import com.norronor.app.api.requests.MobileSendCodeRequest
import com.norronor.app.api.requests.ResetPasswordRequest
import com.norronor.app.api.requests.SignInRequest
import com.norronor.app.api.requests.UpdatePhoneRequest
import com.norronor.app.api.requests.WechatLoginRequest
import com.norronor.app.api.responses.FeedbackRequest
import com.norronor.app.api.responses.NameCodeBean
import com.norronor.app.api.responses.PersonalCenterInfo
import com.norronor.app.api.responses.PersonalHomePageInfo
import com.norronor.app.api.responses.PrePay
import com.norronor.app.api.responses.RankResponse
import com.norronor.app.api.responses.UserInfo
import com.norronor.app.api.responses.VipPrice
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.common.AppConstants
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.common.Constants
import com.norronor.app.model.enums.PayTypeEnum
import com.norronor.app.model.observable.AccountDeleteApplyLiveData
import com.norronor.app.model.observable.NotifyBindMqttLiveData
import com.norronor.library_amap.common.OpenSdkConstants
import com.norronor.library_amap.service.MapService
import com.norronor.util.YMSharedPreferenceManager

class AuthModel : AppModel() {
    /**
     * Built lazily through AppModel's create, so no AuthApi instance exists until the first
     * request runs.
     */
    private val authApi: AuthApi by lazy {
        create(AuthApi::class.java)
    }

    private val _sendCodeLiveData = MutableLiveData<InfoResult<Any?>>()
    val sendCodeLiveData: LiveData<InfoResult<Any?>> = _sendCodeLiveData
    fun sendCode(phone: String) {
        launch(_sendCodeLiveData) { authApi.sendCode(phone) }
    }

    // 验证码登录
    private val _userInfoLiveData = MutableLiveData<InfoResult<UserInfo?>>()
    val userInfoLiveData: LiveData<InfoResult<UserInfo?>> = _userInfoLiveData
    /**
     * signIn and userInfo both deliver into _userInfoLiveData, so an observer cannot tell which of
     * the two calls produced a value.
     */
    fun signIn(phone: String, code: String) {
        launch(_userInfoLiveData) {
            val data = SignInRequest(phone, code)
            val result = authApi.signIn(data)
            // The token is written before the success check. A failed call or null data stores an
            // empty string, and saveUserInfo's failure branch then removes the key, so the order
            // matters.
            YMSharedPreferenceManager.getInstance().putString(OpenSdkConstants.KEY_APP_TOKEN,
                result.data?.token ?: "")
            saveUserInfo(result)
            // curRealAuth and the arg1 102 message happen only on success; a failure reaches
            // observers solely through _userInfoLiveData.
            if (result.isSuccess) {
                Constants.curRealAuth = result.data?.realAuth ?: false
                org.greenrobot.eventbus.EventBus.getDefault().post(Message.obtain().apply {
                    arg1 = 102
                })
            }
            return@launch result
        }
    }

    // 微信登录
    private val _wechatInfoLiveData = MutableLiveData<InfoResult<UserInfo?>>()
    val wechatInfoLiveData: LiveData<InfoResult<UserInfo?>> = _wechatInfoLiveData
    fun wechatLogin(body: WechatLoginRequest) {
        launch(_wechatInfoLiveData) {
            val result = authApi.wechatLogin(body)

            YMSharedPreferenceManager.getInstance().putString(OpenSdkConstants.KEY_APP_TOKEN,
                result.data?.token ?: "")
            // A result without a phone still stores the token but skips saveUserInfo, so the
            // profile keys and isLoggedIn stay as they were. If a phone is present, curRealAuth is
            // set and 102 is posted even when saveUserInfo takes its failure branch.
            if (!TextUtils.isEmpty(result.data?.phone)) {
                saveUserInfo(result)
                Constants.curRealAuth = result.data?.realAuth ?: false
                org.greenrobot.eventbus.EventBus.getDefault().post(Message.obtain().apply {
                    arg1 = 102
                })
            }
            return@launch result
        }
    }

    private val _wechatBindPhoneLiveData = MutableLiveData<InfoResult<UserInfo?>>()
    val wechatBindPhoneLiveData: LiveData<InfoResult<UserInfo?>> = _wechatBindPhoneLiveData
    fun wechatBindPhone(phone: String, code: String) {
        launch(_wechatBindPhoneLiveData) {
            val data = SignInRequest(phone, code)
            // Reuses SignInRequest and the same token-then-save order as signIn, but leaves
            // curRealAuth alone and posts no 102 message.
            val result = authApi.wechatBindPhone(data)
            YMSharedPreferenceManager.getInstance().putString(OpenSdkConstants.KEY_APP_TOKEN,
                result.data?.token ?: "")
            saveUserInfo(result)
            return@launch result
        }
    }

    fun userInfo() {
        launch(_userInfoLiveData) {
            val result = authApi.userInfo()
            // A failed call with null data has an empty phone, so saveUserInfo is skipped and the
            // stored token survives; only a result that carries a phone can log the user in or out
            // here.
            if (!TextUtils.isEmpty(result.data?.phone))
                saveUserInfo(result)
            return@launch result
        }
    }

    private val _personInfoLiveData = MutableLiveData<InfoResult<PersonalCenterInfo?>>()
    val personInfoLiveData: LiveData<InfoResult<PersonalCenterInfo?>> = _personInfoLiveData
    fun personCenterInfo() {
        launch(_personInfoLiveData) {
            val result = authApi.personCenterInfo()
            // This runs only for a successful call with data; otherwise the stored profile and
            // curRealAuth are left as they are.
            if (result.isSuccess && result.data != null) {
                // Only the avatar and nick name keys are refreshed; the other keys written by
                // saveUserInfo are left unchanged.
                Constants.curRealAuth = result.data?.realAuth ?: false
                LocalStorage.putString("key_avatar", result.data?.avatar)
                LocalStorage.putString("key_nick_name", result.data?.nickName)
            }
            return@launch result
        }
    }

    private val _personHomeInfoLiveData = MutableLiveData<InfoResult<PersonalHomePageInfo?>>()
    val personHomeInfoLiveData: LiveData<InfoResult<PersonalHomePageInfo?>> = _personHomeInfoLiveData
    /**
     * userId is forwarded as given, including null, and the result is not stored anywhere besides
     * the LiveData.
     */
    fun personCenterHomePageInfo(userId:String?) {
        launch(_personHomeInfoLiveData) {
            val result = authApi.personalHomePage(userId)
            return@launch result
        }
    }

    private val _priceListLiveData = MutableLiveData<InfoResult<List<VipPrice>?>>()
    val priceListLiveData: LiveData<InfoResult<List<VipPrice>?>> = _priceListLiveData
    fun priceList() {
        launch(_priceListLiveData) { authApi.priceList() }
    }

    private val _prePayLiveData = MutableLiveData<InfoResult<PrePay?>>()
    val prePayLiveData: LiveData<InfoResult<PrePay?>> = _prePayLiveData
    /**
     * Only the enum's code is sent, so the request uses whatever value PayTypeEnum maps each pay
     * type to.
     */
    fun prePay(priceId: String, payType: PayTypeEnum) {
        launch(_prePayLiveData) { authApi.prePay(priceId, payType.code) }
    }

    private val _feedbackLiveData = MutableLiveData<InfoResult<Any?>>()
    val feedbackLiveData: LiveData<InfoResult<Any?>> = _feedbackLiveData
    fun feedBack(request: FeedbackRequest) {
        launch(_feedbackLiveData) { authApi.feedback(request) }
    }

    private val _feedbackListLiveData = MutableLiveData<InfoResult<List<NameCodeBean>?>>()
    val feedbackListLiveData: LiveData<InfoResult<List<NameCodeBean>?>> = _feedbackListLiveData
    fun feedBackList() {
        launch(_feedbackListLiveData) { authApi.feedbackList() }
    }

    // 注销
    private val _cancelReasonLiveData = MutableLiveData<InfoResult<List<String>?>>()
    val cancelReasonLiveData: LiveData<InfoResult<List<String>?>> = _cancelReasonLiveData
    fun getCancelReasons() {
        launch(_cancelReasonLiveData) { authApi.getCancelReasons() }
    }
    private val _cancelReasonSendCodeLiveData = MutableLiveData<InfoResult<List<String>?>>()
    val cancelReasonSendCodeLiveData: LiveData<InfoResult<List<String>?>> = _cancelReasonSendCodeLiveData
    fun cancelSendCode() {
        launch(_cancelReasonSendCodeLiveData) { authApi.cancelSendCode() }
    }
    private val _cancelReasonApplyLiveData = MutableLiveData<InfoResult<String?>>()
    val cancelReasonApplyLiveData: LiveData<InfoResult<String?>> = _cancelReasonApplyLiveData
    /**
     * On success the returned string is also posted to the shared AccountDeleteApplyLiveData, so
     * observers outside this model see it; a failure reaches only _cancelReasonApplyLiveData.
     */
    fun cancelApply(reason: String, code: String) {
        launch(_cancelReasonApplyLiveData) {
            val data = CancelApplyRequest(reason, code)
            val result = authApi.cancelApply(data)
            if (result.isSuccess)
                AccountDeleteApplyLiveData.postValue(result.data)
            return@launch result
        }
    }

    // 更换手机
    private val _originMobileSendCodeLiveData = MutableLiveData<InfoResult<Any?>>()
    val originMobileSendCodeLiveData: LiveData<InfoResult<Any?>> = _originMobileSendCodeLiveData
    /**
     * The phone change is split into four calls (send code to the old number, check it, send code
     * to the new number, update), each with its own LiveData; this model does not enforce their
     * order.
     */
    fun originalMobileSendCode() {
        launch(_originMobileSendCodeLiveData) { authApi.originalMobileSendCode() }
    }
    private val _checkOriginMobileCodeLiveData = MutableLiveData<InfoResult<Any?>>()
    val checkOriginMobileCodeLiveData: LiveData<InfoResult<Any?>> = _checkOriginMobileCodeLiveData
    fun checkOriginalMobileCode(code: String) {
        launch(_checkOriginMobileCodeLiveData) {
            val data = CheckOriginMobileCodeRequest(code)
            return@launch authApi.originalMobileCheckCode(data)
        }
    }
    private val _newMobileSendCodeLiveData = MutableLiveData<InfoResult<Any?>>()
    val newMobileSendCodeLiveData: LiveData<InfoResult<Any?>> = _newMobileSendCodeLiveData
    fun newMobileSendCode(phone: String) {
        launch(_newMobileSendCodeLiveData) {
            val data = MobileSendCodeRequest(phone)
            return@launch authApi.newMobileSendCode(data)
        }
    }
    private val _updateMobileLiveData = MutableLiveData<InfoResult<Any?>>()
    val updateMobileLiveData: LiveData<InfoResult<Any?>> = _updateMobileLiveData
    /**
     * The local key_phone is not rewritten here; it changes only when a later saveUserInfo stores
     * a fresh UserInfo.
     */
    fun updateMobile(phone: String, code: String) {
        launch(_updateMobileLiveData) {
            val data = UpdatePhoneRequest(phone, code)
            return@launch authApi.updateMobile(data)
        }
    }

    // 修改密码
    private val _changePasswordLiveData = MutableLiveData<InfoResult<Any?>>()
    val changePasswordLiveData: LiveData<InfoResult<Any?>> = _changePasswordLiveData
    fun changePassword(body: ChangePasswordRequest) {
        launch(_changePasswordLiveData) { authApi.changePassword(body) }
    }

    // 重置密码
    private val _resetPasswordSendCodeLiveData = MutableLiveData<InfoResult<Any?>>()
    val resetPasswordSendCodeLiveData: LiveData<InfoResult<Any?>> = _resetPasswordSendCodeLiveData
    fun resetPasswordSendCode(phone: String) {
        launch(_resetPasswordSendCodeLiveData) {
            val data = MobileSendCodeRequest(phone)
            return@launch authApi.resetPasswordSendCode(data)
        }
    }
    private val _resetPasswordLiveData = MutableLiveData<InfoResult<Any?>>()
    val resetPasswordLiveData: LiveData<InfoResult<Any?>> = _resetPasswordLiveData
    /**
     * Password reset touches no stored token or login flag; the caller must sign in again to
     * change local state.
     */
    fun resetPassword(phone: String, code: String, newPass: String) {
        launch(_resetPasswordLiveData) {
            val data = ResetPasswordRequest(phone, code, newPass)
            return@launch authApi.resetPassword(data)
        }
    }

    // 排行榜
    private val _rankListLiveData = MutableLiveData<InfoResult<List<RankResponse>?>>()
    val rankListLiveData: LiveData<InfoResult<List<RankResponse>?>> = _rankListLiveData
    /**
     * limit is a String defaulting to "20", and null province, city or region codes are passed
     * through to the API unchanged.
     */
    fun rankingList(
        type: String,
        provinceCode: String?,
        cityCode: String?,
        regionCode:String?,
        limit: String="20"
    ) {
        launch(_rankListLiveData) {
            authApi.rankingList(
                type,
                provinceCode,
                cityCode,
                regionCode,
                limit
            )
        }
    }

    private val _rankLiveData = MutableLiveData<InfoResult<RankResponse?>>()
    val rankLiveData: LiveData<InfoResult<RankResponse?>> = _rankLiveData
    /**
     * Unlike rankingList, this takes no region code and no limit.
     */
    fun rankingPerson(type: String, provinceCode: String?, cityCode: String?) {
        launch(_rankLiveData) { authApi.rankingPerson(type, provinceCode, cityCode) }
    }


 /**
  * Has three outcomes. A null result changes nothing, a success writes the profile and marks the
  * user logged in, and any other result removes the token, resets the map network header and marks
  * the user logged out while leaving stored profile keys in place.
  */
 private  fun saveUserInfo(result: InfoResult<UserInfo?>?) {
     if(result ==null){

         return
     }else if(result.isSuccess){
         AppConstants.isLoggedIn = true
         LocalStorage.putString("key_nick_name", result?.data?.nickName)
         LocalStorage.putString("key_user_id", result?.data?.id)
         LocalStorage.putString("key_phone", result?.data?.phone)
         LocalStorage.putString("key_avatar", result?.data?.avatar)
         LocalStorage.putString("key_im_user_id", result?.data?.imUserId)
         LocalStorage.putString("key_team_id", result?.data?.teamId)
         // For example, equipment codes ["A1","B2"] are stored as "A1,B2". When the list is null
         // the key keeps its previous value rather than being cleared.
         result.data?.equipmentCodes?.let {
             LocalStorage.putString("key_equipment_codes", TextUtils.join(",", it))
         }
         // A success must carry data. With null data this throws after the earlier keys have
         // already been written, and NotifyBindMqttLiveData is not posted.
         LocalStorage.toJson("key_user_info", result.data!!)
         // Posts true on every successful save, including repeated userInfo refreshes; logout
         // posts false.
         NotifyBindMqttLiveData.INSTANCE.postValue(true)
     } else{
         YMSharedPreferenceManager.getInstance().remove(OpenSdkConstants.KEY_APP_TOKEN)
         MapService.resetNetworkHeader()
         AppConstants.isLoggedIn = false
     }

 }

    /**
     * Clears local state only, with no API call. isLoggedIn and the MQTT flag are switched off
     * first, then stored keys and the token go, and the 103 message is posted last.
     */
    fun logout() {

              AppConstants.isLoggedIn = false
        NotifyBindMqttLiveData.INSTANCE.postValue(false)

        // Only these five keys are removed; key_nick_name, key_phone and key_team_id written by
        // saveUserInfo stay in LocalStorage.
        LocalStorage.remove("key_user_id")
        LocalStorage.remove("key_user_info")
        LocalStorage.remove("key_avatar")
        LocalStorage.remove("key_im_user_id")
        LocalStorage.remove("key_equipment_codes")

        // Same token removal and header reset pair as saveUserInfo's failure branch.
        YMSharedPreferenceManager.getInstance().remove(OpenSdkConstants.KEY_APP_TOKEN)
        MapService.resetNetworkHeader()
        org.greenrobot.eventbus.EventBus.getDefault().post(Message.obtain().apply {
            arg1 = 103
        })
    }
}
