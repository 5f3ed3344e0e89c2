package com.norronor.library_amap.api

import com.norronor.library_amap.api.responses.AddTrackTerminalResponse
import com.norronor.library_amap.api.responses.AddTrackTraceResponse
import com.norronor.library_amap.api.responses.TrackInfoResponse
import com.norronor.library_amap.api.responses.TrackTerminalResponse
import com.norronor.library_amap.model.bean.MapInfoResult
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The AMap web track service (terminals, traces and their points); every call carries key and sid.
 */
interface MapTrackApi {
    @POST("track/terminal/add")
    suspend fun trackTerminalAdd(
        @Query("key") key: String,
        @Query("sid") sid: Long,
        @Query("name") name: String
    ): MapInfoResult<AddTrackTerminalResponse>

    @GET("track/terminal/list")
    suspend fun trackTerminalList(
        @Query("key") key: String,
        @Query("sid") sid: Long,
        @Query("name") name: String
    ): MapInfoResult<TrackTerminalResponse>

    @POST("track/trace/add")
    suspend fun trackTraceAdd(
        @Query("key") key: String,
        @Query("sid") sid: Long,
        @Query("tid") tid: Long,
        @Query("trname") trname: String?
    ): MapInfoResult<AddTrackTraceResponse>

    @GET("track/terminal/trsearch")
    suspend fun trackTerminalSearch(
        @Query("key") key: String,
        @Query("sid") sid: Long,
        @Query("tid") tid: Long,
        @Query("trid") trid: Long,
        @Query("correction") correction: String?,
        @Query("recoup") recoup: Int,
        @Query("allpoints") allpoints: Int
    ): MapInfoResult<TrackInfoResponse>

    @POST("track/point/upload")
    suspend fun trackPointUpload(
        @Query("key") key: String,
        @Query("sid") sid: Long,
        @Query("tid") tid: Long,
        @Query("trid") trid: Long,
        @Query("points") points: String?
    ): MapInfoResult<Any>
}
