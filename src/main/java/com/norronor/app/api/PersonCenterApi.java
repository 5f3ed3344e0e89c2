/*
 * Declares Retrofit suspend endpoints under "api/personal/" for personal info, daily sign-in,
 * follow relations and user reports. Each method takes a Continuation as its last parameter and
 * returns Object, with the body parsed into InfoResult. The two follow lists page with a lastId
 * cursor and a limit, and can take optional coordinates.
 */
package com.norronor.app.api;

import com.norronor.app.api.requests.FollowRequest;
import com.norronor.app.api.requests.PersonInfoRequest;
import com.norronor.app.api.requests.ReportRequest;
import com.norronor.app.api.responses.AttentionResponse;
import com.norronor.app.api.responses.DailySignView;
import com.norronor.app.api.responses.PersonInfo;
import com.norronor.app.base.api.PageResponse;
import com.norronor.app.base.framework.InfoResult;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Null boxed arguments are dropped from the query string: searchKey, the Double coordinates and
 * the Integer limit in myFollowing. followingMe's limit is an int, so it is always sent. In both
 * follow lists the parameter named layerId is sent as lastId. For example, myFollowing(null, null,
 * null, null, 20, c) requests api/personal/my-following?limit=20.
 */
public interface PersonCenterApi {
    // 个人信息
    @GET("api/personal/info")
    Object personInfo(Continuation<? super InfoResult<PersonInfo>> continuation);

    /**
     * Uses the same path as personInfo but with PUT. The PersonInfoRequest body is serialized by
     * the configured converter, and the content of the reply is left untyped.
     */
    @PUT("api/personal/info")
    Object updatePersonInfo(@Body PersonInfoRequest request, Continuation<? super InfoResult<?>> continuation);

    // 签到视图
    @GET("api/personal/daily-sign-view")
    Object dailySignView(
            @Query("begin") String begin,
            @Query("end") String end,
            Continuation<? super InfoResult<DailySignView>> continuation);

    // 查询签到日历列表
    @GET("api/personal/daily-sign-list")
    Object dailySignList(
            @Query("begin") String begin,
            @Query("end") String end,
            Continuation<? super InfoResult<List<String>>> continuation);

    @POST("api/personal/daily-sign")
    Object dailySign(Continuation<? super InfoResult<String>> continuation);

    // 关注操作
    @POST("api/personal/follow-switch")
    Object followSwitch(@Body FollowRequest request, Continuation<? super InfoResult<Integer>> continuation);

    // 关注我的列表查看
    @GET("api/personal/following-me")
    Object followingMe(@Query("lastId") String layerId,
                       @Query("longitude") Double longitude,
                       @Query("latitude") Double latitude,
                       @Query("limit") int limit,
                       Continuation<? super InfoResult<PageResponse<AttentionResponse>>> continuation);

    // 我关注的列表查看
    @GET("api/personal/my-following")
    Object myFollowing(@Query("searchKey") String searchKey,
                       @Query("lastId") String layerId,
                       @Query("longitude") Double longitude,
                       @Query("latitude") Double latitude,
                       @Query("limit") Integer limit,
                       Continuation<? super InfoResult<PageResponse<AttentionResponse>>> continuation);

    // 举报操作
    @PUT("api/personal/{userId}/tip-off")
    Object uploadUserTipOff(@Path("userId") String userId,
                            @Body ReportRequest reportRequest, Continuation<? super InfoResult<?>> continuation);
}
