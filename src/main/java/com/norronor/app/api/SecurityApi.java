/*
 * Declares Retrofit suspend endpoints for account security. They read the security, ID card and
 * driver license records, save identity and license data, and upload card or license images for
 * text recognition. The three OCR calls send a multipart request whose single part the caller
 * builds. The other calls send a request object or no body at all.
 */
package com.norronor.app.api;

import com.norronor.app.api.requests.DriverInfo;
import com.norronor.app.api.requests.DriverRequest;
import com.norronor.app.api.requests.IDCardRequest;
import com.norronor.app.api.responses.DriverFront;
import com.norronor.app.api.responses.IdCardBack;
import com.norronor.app.api.responses.IdCardFace;
import com.norronor.app.api.responses.IdCardInfo;
import com.norronor.app.api.responses.SecurityInfo;
import com.norronor.app.base.framework.InfoResult;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface SecurityApi {
    // 二次安全--我的安全
    @GET("api/personal/account/security/info")
    Object accountSecurityInfo(Continuation<? super InfoResult<SecurityInfo>> continuation);

    // 二次安全--个人认证信息
    @GET("api/personal/account/security/idcard")
    Object accountSecurityIdCard(Continuation<? super InfoResult<IdCardInfo>> continuation);

    // 二次安全--车主认证信息
    @GET("api/personal/account/security/driver-license")
    Object accountSecurityDriverLicense(Continuation<? super InfoResult<DriverInfo>> continuation);

    // 二次安全--保存个人实名认证信息
    @POST("api/personal/account/security/realAuth")
    Object accountRealAuth(@Body IDCardRequest request, Continuation<? super InfoResult<Object>> continuation);

    // 二次安全--保存驾驶证信息
    @POST("api/personal/account/security/driver-license-cert")
    Object driverLicenseCert(@Body DriverRequest request, Continuation<? super InfoResult<Object>> continuation);

    // 二次安全--识别身份证正面
    @Multipart
    @POST("api/ocr/id_card_face/stream")
    Object ocrIdCardFace(@Part MultipartBody.Part image, Continuation<? super InfoResult<IdCardFace>> continuation);

    // 二次安全--识别身份证反面
    @Multipart
    @POST("api/ocr/id_card_back/stream")
    Object ocrIdCardBack(@Part MultipartBody.Part image, Continuation<? super InfoResult<IdCardBack>> continuation);

    // 二次安全--识别驾驶证正面
    @Multipart
    @POST("api/ocr/driver_license/stream")
    Object ocrDriverFront(@Part MultipartBody.Part image, Continuation<? super InfoResult<DriverFront>> continuation);
}
