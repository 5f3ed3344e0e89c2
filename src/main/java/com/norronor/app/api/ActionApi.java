/*
 * Declares the Retrofit endpoints for activities: paged listing, detail, participants, a sign-up
 * code and sign-up, favourite toggling, comments and sharing. Each method ends with a Kotlin
 * Continuation, so Kotlin callers use it as a suspending call that yields the body parsed into an
 * InfoResult. Methods with an @Url parameter take their whole path from the caller, who must build
 * any activity id into that string. The other methods build the path from the annotation and put
 * the @Path id into it.
 */
package com.norronor.app.api;

import com.norronor.app.api.requests.ActionSignUpRequest;
import com.norronor.app.api.requests.BatchCancelCollectRequest;
import com.norronor.app.api.responses.ActionComment;
import com.norronor.app.api.responses.ActionCustomer;
import com.norronor.app.api.responses.ActionDetailResponse;
import com.norronor.app.api.responses.ActionItemResponse;
import com.norronor.app.base.api.PageResponse;
import com.norronor.app.base.framework.InfoResult;

import com.google.gson.JsonObject;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ActionApi {
    /**
     * Retrofit leaves out any query parameter whose value is null, so searchKey, listType, userId,
     * city and the boxed coordinates can each be omitted. The primitive pageNum and pageSize are
     * always sent.
     */
    @GET
    Object actionsPageList(@Url String url, @Query("searchKey") String searchKey, @Query("listType") String listType, @Query("userId") String userId, @Query("longitude") Double longitude, @Query("latitude") Double latitude, @Query("city") String city, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, Continuation<? super InfoResult<PageResponse<ActionItemResponse>>> continuation);

    @GET
    Object actionsDetail(@Url String url, Continuation<? super InfoResult<ActionDetailResponse>> continuation);

    @GET
    Object actionsCustomers(@Url String url, Continuation<? super InfoResult<List<ActionCustomer>>> continuation);

    @POST("api/activity/{id}/sign-up/send-code")
    Object actionsSendCode(@Path("id") String id, @Query("phone") String phone, Continuation<? super InfoResult<?>> continuation);

    @POST("api/activity/{id}/sign-up")
    Object actionsSignUp(@Path("id") String id, @Body ActionSignUpRequest actionSignUpRequest, Continuation<? super InfoResult<?>> continuation);

    /**
     * Sends neither a body nor a target flag, only the activity id, so the Boolean in the result
     * is the only state the caller gets back.
     */
    @PUT("api/activity/{id}/collect-switch")
    Object collectSwitch(@Path("id") String id, Continuation<? super InfoResult<Boolean>> continuation);

    @PUT("api/activity/batch-cancel-collect")
    Object batchCancelCollect(@Body BatchCancelCollectRequest batchCancelCollectRequest, Continuation<? super InfoResult<?>> continuation);

    /**
     * Pages by a lastId cursor and a limit, not by pageNum and pageSize as actionsPageList does; a
     * null lastId drops out of the query.
     */
    @GET
    Object actionComments(@Url String url, @Query("lastId") String lastId, @Query("limit") int limit, Continuation<? super InfoResult<PageResponse<ActionComment>>> continuation);

    /**
     * The body is a raw Gson JsonObject, so the caller chooses its fields directly; the reply is
     * typed as a single ActionComment.
     */
    @POST("api/activity/{id}/comments")
    Object sendActionComment(@Path("id") String id, @Body JsonObject commentBody, Continuation<? super InfoResult<ActionComment>> continuation);

    @POST("api/activity/{id}/share")
    Object actionsShare(@Path("id") String id, Continuation<? super InfoResult<?>> continuation);
}
