/*
 * Declares the Retrofit endpoints for customer trajectories: starting and ending a trajectory
 * search, listing trajectories per vehicle and deleting one by id. Each is a suspending call that
 * returns an InfoResult.
 */
package com.norronor.app.api;

import com.norronor.library_amap.api.requests.QueryTrackRequest;
import com.norronor.app.api.responses.TrackInfo;
import com.norronor.app.base.api.PageResponse;
import com.norronor.app.base.framework.InfoResult;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MapApi {
    /**
     * The start and end calls post the same QueryTrackRequest type, so one built object can be
     * sent to both.
     */
    @POST("api/customer/trajectory/end-trsearch")
    Object endTrsearch(@Body QueryTrackRequest queryTrackRequest, Continuation<? super InfoResult<?>> continuation);

    @POST("api/customer/trajectory/start-trsearch")
    Object startTrsearch(@Body QueryTrackRequest queryTrackRequest, Continuation<? super InfoResult<?>> continuation);

    /**
     * pageNum and pageSize are boxed Integers here, so a null for either is dropped from the query
     * instead of being sent.
     */
    @GET("api/customer/trajectory/page-list")
    Object trackList(@Query("vehicleId") String vehicleId, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize, Continuation<? super InfoResult<PageResponse<TrackInfo>>> continuation);

    @DELETE("api/customer/trajectory/{id}")
    Object trackDelete(@Path("id") String id, Continuation<? super InfoResult<Object>> continuation);
}
