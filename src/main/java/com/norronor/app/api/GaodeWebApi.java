/*
 * Declares Retrofit endpoints for terminal and trace tracking: adding and listing terminals,
 * adding traces, uploading points and searching a trace. Paths lack the api/ prefix and results
 * arrive in MapInfoResult rather than InfoResult, so these calls follow a different response
 * envelope from the app's other APIs. Every call passes key and the long sid as query values. tid
 * comes from a terminal and trid from a trace, so a terminal must exist before a trace, and a
 * trace before points or a search.
 */
package com.norronor.app.api;

import com.norronor.app.api.responses.AddTrackTerminalResponse;
import com.norronor.app.api.responses.AddTrackTraceResponse;
import com.norronor.app.api.responses.TrackInfoResponse;
import com.norronor.app.api.responses.TrackTerminalResponse;
import com.norronor.library_amap.model.bean.MapInfoResult;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GaodeWebApi {
    @POST("track/terminal/add")
    Object trackTerminalAdd(@Query("key") String key, @Query("sid") long sid, @Query("name") String name, Continuation<? super MapInfoResult<AddTrackTerminalResponse>> continuation);

    @GET("track/terminal/list")
    Object trackTerminalList(@Query("key") String key, @Query("sid") long sid, @Query("name") String name, Continuation<? super MapInfoResult<TrackTerminalResponse>> continuation);

    @POST("track/trace/add")
    Object trackTraceAdd(@Query("key") String key, @Query("sid") long sid, @Query("tid") long tid, @Query("trname") String trname, Continuation<? super MapInfoResult<AddTrackTraceResponse>> continuation);

    /**
     * correction goes as a String while recoup and allpoints are ints, so they are always sent.
     */
    @GET("track/terminal/trsearch")
    Object trackTerminalSearch(@Query("key") String key, @Query("sid") long sid, @Query("tid") long tid, @Query("trid") long trid, @Query("correction") String correction, @Query("recoup") int recoup, @Query("allpoints") int allpoints, Continuation<? super MapInfoResult<TrackInfoResponse>> continuation);

    /**
     * All points travel in one String query value, so the caller must format them before the call,
     * and a long batch lengthens the URL itself.
     */
    @POST("track/point/upload")
    Object trackPointUpload(@Query("key") String key, @Query("sid") long sid, @Query("tid") long tid, @Query("trid") long trid, @Query("points") String points, Continuation<? super MapInfoResult<?>> continuation);
}
