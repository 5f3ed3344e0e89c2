/*
 * Declares Retrofit suspend endpoints that fetch the list of report reasons and file a report
 * against a travel entry by its id.
 */
package com.norronor.app.api;

import com.norronor.app.api.requests.ReportRequest;
import com.norronor.app.api.responses.ReportReason;
import com.norronor.app.base.framework.InfoResult;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * uploadTravelsTipOff uses PUT and URL-encodes the id into the path. A null id makes Retrofit
 * throw before any request is sent, and the reply content is untyped.
 */
public interface TravelApi {

    // 举报原因列表
    @GET("api/travels/tip-off/reason")
    Object travelsTipOff(Continuation<? super InfoResult<List<ReportReason>>> continuation);

    // 举报操作
    @PUT("api/travels/{id}/tip-off")
    Object uploadTravelsTipOff(@Path("id") String id,
                               @Body ReportRequest reportRequest, Continuation<? super InfoResult<?>> continuation);
}
