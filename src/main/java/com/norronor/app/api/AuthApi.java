/*
 * Declares the Retrofit endpoints for login, account security and the personal centre: phone-code
 * and WeChat login, mobile change, password change and reset, account cancellation, feedback, VIP
 * pricing and prepay, and rankings. Every method is a suspending call that returns its body parsed
 * into an InfoResult, and most paths share the api/personal prefix. The security flows come in
 * pairs: one endpoint sends a code and a second submits it in a request object. Endpoints with no
 * parameters act on the account the session identifies, since they carry no user id.
 */
package com.norronor.app.api;

import com.norronor.app.api.requests.CancelApplyRequest;
import com.norronor.app.api.requests.ChangePasswordRequest;
import com.norronor.app.api.requests.CheckOriginMobileCodeRequest;
import com.norronor.app.api.requests.MobileSendCodeRequest;
import com.norronor.app.api.requests.ResetPasswordRequest;
import com.norronor.app.api.requests.SignInRequest;
import com.norronor.app.api.requests.UpdatePhoneRequest;
import com.norronor.app.api.requests.WechatLoginRequest;
import com.norronor.app.api.responses.FeedbackRequest;
import com.norronor.app.api.responses.NameCodeBean;
import com.norronor.app.api.responses.PersonalCenterInfo;
import com.norronor.app.api.responses.PersonalHomePageInfo;
import com.norronor.app.api.responses.PrePay;
import com.norronor.app.api.responses.RankResponse;
import com.norronor.app.api.responses.UserInfo;
import com.norronor.app.api.responses.VipPrice;
import com.norronor.app.base.framework.InfoResult;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AuthApi {
    @POST("api/personal/account/cancel/apply")
    Object cancelApply(@Body CancelApplyRequest cancelApplyRequest, Continuation<? super InfoResult<String>> continuation);

    @POST("api/personal/account/cancel/send-code")
    Object cancelSendCode(Continuation<? super InfoResult<?>> continuation);

    @PUT("api/personal/account/security/change-password")
    Object changePassword(@Body ChangePasswordRequest changePasswordRequest, Continuation<? super InfoResult<?>> continuation);

    @POST("api/personal/feedback")
    Object feedback(@Body FeedbackRequest feedbackRequest, Continuation<? super InfoResult<?>> continuation);

    @GET("api/personal/feedback-type/list")
    Object feedbackList(Continuation<? super InfoResult<List<NameCodeBean>>> continuation);

    @GET("api/personal/account/cancel/reasons")
    Object getCancelReasons(Continuation<? super InfoResult<List<String>>> continuation);

    /**
     * Shares MobileSendCodeRequest with resetPasswordSendCode, so one request type serves both the
     * new-mobile and the reset-password code paths; they differ only in the URL.
     */
    @POST("api/personal/account/security/send-code")
    Object newMobileSendCode(@Body MobileSendCodeRequest mobileSendCodeRequest, Continuation<? super InfoResult<?>> continuation);

    @POST("api/personal/account/security/check/original-mobile")
    Object originalMobileCheckCode(@Body CheckOriginMobileCodeRequest checkOriginMobileCodeRequest, Continuation<? super InfoResult<?>> continuation);

    /**
     * Takes no argument: the code goes to the mobile already on the account, which
     * originalMobileCheckCode then verifies.
     */
    @POST("api/personal/account/security/send-code/original-mobile")
    Object originalMobileSendCode(Continuation<? super InfoResult<?>> continuation);

    @GET("api/personal/center")
    Object personCenterInfo(Continuation<? super InfoResult<PersonalCenterInfo>> continuation);

    @GET("api/personal/homepage")
    Object personalHomePage(@Query("userId") String userId, Continuation<? super InfoResult<PersonalHomePageInfo>> continuation);

    /**
     * priceId comes from an entry in priceList and goes into the path, while payType is an int
     * query value that is always sent; the PrePay result is what the payment step consumes.
     */
    @POST("api/personal/vip/prepay/{priceId}")
    Object prePay(@Path("priceId") String priceId, @Query("payType") int payType, Continuation<? super InfoResult<PrePay>> continuation);

    @GET("api/personal/vip/price/list")
    Object priceList(Continuation<? super InfoResult<List<VipPrice>>> continuation);

    /**
     * limit is a String here, so a null limit drops out of the query like the region codes. type
     * fills the path, and rankingPerson uses the same segment to fetch the caller's own entry.
     */
    @GET("api/ranking/{type}/list")
    Object rankingList(@Path("type") String type, @Query("provinceCode") String provinceCode, @Query("cityCode") String cityCode, @Query("regionCode") String regionCode, @Query("limit") String limit, Continuation<? super InfoResult<List<RankResponse>>> continuation);

    @GET("api/ranking/{type}/personal")
    Object rankingPerson(@Path("type") String type, @Query("provinceCode") String provinceCode, @Query("cityCode") String cityCode, Continuation<? super InfoResult<RankResponse>> continuation);

    @PUT("api/personal/account/security/reset-password")
    Object resetPassword(@Body ResetPasswordRequest resetPasswordRequest, Continuation<? super InfoResult<?>> continuation);

    @POST("api/personal/account/security/send-code/reset-password")
    Object resetPasswordSendCode(@Body MobileSendCodeRequest mobileSendCodeRequest, Continuation<? super InfoResult<?>> continuation);

    /**
     * The raw InfoResult carries no type argument, so the converter gets no body type to parse
     * into.
     */
    @POST("api/auth/send-code")
    Object sendCode(@Query("phone") String phone, Continuation<? super InfoResult> continuation);

    @POST("api/auth/phone-login")
    Object signIn(@Body SignInRequest signInRequest, Continuation<? super InfoResult<UserInfo>> continuation);

    @PUT("api/personal/account/security/update-mobile")
    Object updateMobile(@Body UpdatePhoneRequest updatePhoneRequest, Continuation<? super InfoResult<?>> continuation);

    /**
     * The only path here under client/ instead of api/. The avatar travels as a query value, not a
     * body.
     */
    @PATCH("client/personal/distributor/avatar")
    Object updateAvatar(@Query("avatar") String avatar, Continuation<? super InfoResult<?>> continuation);

    @GET("api/auth/userInfo")
    Object userInfo(Continuation<? super InfoResult<UserInfo>> continuation);

    /**
     * Reuses SignInRequest from signIn but posts it to the WeChat phone-binding path, and it
     * returns the same UserInfo shape as both login calls.
     */
    @POST("api/auth/wechat-save-phone")
    Object wechatBindPhone(@Body SignInRequest signInRequest, Continuation<? super InfoResult<UserInfo>> continuation);

    @POST("api/auth/wechat-login")
    Object wechatLogin(@Body WechatLoginRequest wechatLoginRequest, Continuation<? super InfoResult<UserInfo>> continuation);
}
