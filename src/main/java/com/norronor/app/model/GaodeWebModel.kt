/*
 * Wraps the track-service web calls (add and list terminals, add a trace, upload points, query
 * points) in a model that exposes one read-only LiveData per call. Each public method hands a
 * suspending request to the inherited launch together with its private MutableLiveData, and
 * observers of the matching public LiveData receive the outcome. The API client is built lazily
 * through the inherited create the first time any method runs. queryTrackPoint alone reworks its
 * response before publishing it, turning each point's location text on the first track into a
 * LatLng.
 */
package com.norronor.app.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amap.api.maps.model.LatLng
import com.norronor.app.api.GaodeWebApi
import com.norronor.app.api.responses.AddTrackTerminalResponse
import com.norronor.app.api.responses.AddTrackTraceResponse
import com.norronor.app.api.responses.DrivingBehaviorResponseItem
import com.norronor.app.api.responses.TrackInfoResponse
import com.norronor.app.api.responses.TrackTerminalResponse
import com.norronor.app.base.api.MapModel
import com.norronor.library_amap.model.bean.MapInfoResult

class GaodeWebModel : MapModel() {

    /**
     * Built on first access, so no client exists until one of the methods below is called.
     */
    private val gaodeWebApi: GaodeWebApi by lazy { create(GaodeWebApi::class.java) }

    private val _queryTrackTerminalLiveData =
        MutableLiveData<MapInfoResult<TrackTerminalResponse>>()
    val queryTrackTerminalLiveData: LiveData<MapInfoResult<TrackTerminalResponse>> =
        _queryTrackTerminalLiveData

    private val _addTrackTerminalLiveData =
        MutableLiveData<MapInfoResult<AddTrackTerminalResponse>>()
    val addTrackTerminalLiveData: LiveData<MapInfoResult<AddTrackTerminalResponse>> =
        _addTrackTerminalLiveData

    private val _addTrackTraceLiveData =
        MutableLiveData<MapInfoResult<AddTrackTraceResponse>>()
    val addTrackTraceLiveData: LiveData<MapInfoResult<AddTrackTraceResponse>> =
        _addTrackTraceLiveData


    /**
     * Typed with a star projection, so observers of uploads get the result wrapper without a typed
     * payload.
     */
    private val _uploadTrackTraceLiveData =
        MutableLiveData<MapInfoResult<*>>()
    val uploadTrackTraceLiveData: LiveData<MapInfoResult<*>> =
        _uploadTrackTraceLiveData

    private val _trackTraceListLiveData =
        MutableLiveData<MapInfoResult<TrackInfoResponse>>()
    val trackTraceListLiveData: LiveData<MapInfoResult<TrackInfoResponse>> =
        _trackTraceListLiveData


    //轨迹行为分类接口
    private val _trackDrivingBehaviorLiveData =
        MutableLiveData<MapInfoResult<List<DrivingBehaviorResponseItem>>>()
    val trackDrivingBehaviorLiveData: LiveData<MapInfoResult<List<DrivingBehaviorResponseItem>>> =
        _trackDrivingBehaviorLiveData

    fun addTrackTerminal(key: String, sid: Long, name: String) {
        launch(_addTrackTerminalLiveData) {
            gaodeWebApi.trackTerminalAdd(key, sid, name)
        }
    }

    /**
     * 添加轨迹信息
     * @param sid：轨迹服务id
     * @param tid：终端id
     * @param trname：轨迹名称
     */
    fun addTrackTrace(key: String, sid: Long, tid: Long, trname: String?) {
        launch(_addTrackTraceLiveData) {
            gaodeWebApi.trackTraceAdd(key, sid, tid, trname)
        }
    }

    fun queryTrackTerminalList(key: String, sid: Long, name: String) {
        launch(_queryTrackTerminalLiveData) {
            gaodeWebApi.trackTerminalList(key, sid, name)
        }
    }

    fun trackPointUpload(key: String, sid: Long, tid: Long, trid: Long, points: String?) {
        launch(_uploadTrackTraceLiveData) {
            gaodeWebApi.trackPointUpload(key, sid, tid, trid, points)
        }
    }

    /**
     * 数据查询接口
     *
     * @param sid         查询服务ID
     * @param tid         查询终端ID
     * @param trid        轨迹ID
     * @param correction  是否绑路
     * @param recoup      是否补点
     * @param allpoints   是否全点
     */
    fun queryTrackPoint(
        key: String,
        sid: Long,
        tid: Long,
        trid: Long,
        correction: String?,
        recoup: Int,
        allpoints: Int
    ) {
        // The value of this block, the response returned at its end, is what launch receives for
        // publishing.
        launch(_trackTraceListLiveData) {
            val oldResponse = gaodeWebApi.trackTerminalSearch(
                key,
                sid,
                tid,
                trid,
                correction,
                recoup,
                allpoints
            )
            // When data is null, or tracks or points are null or empty, nothing is parsed and the
            // response passes through unchanged; only tracks[0] is handled, and any later tracks
            // keep whatever latLng they already had.
            oldResponse.data?.also { trackInfoResponse: TrackInfoResponse ->
                trackInfoResponse.tracks.also { tracks ->
                    if (!tracks.isNullOrEmpty()) {
                        //只取第一条记录
                        val trackResponse = tracks[0]
                        // 对在线轨迹点做边界检查
                        trackResponse.points.also { points ->
                            if (!points.isNullOrEmpty()) {
                                for (point in points) {
                                    // Location text is longitude first, then latitude, and LatLng
                                    // takes latitude first, so for "116.3,39.9" the point gets
                                    // LatLng(39.9, 116.3); text without a comma or with a
                                    // non-numeric part throws here instead.
                                    val locations = point.location.split(",")
                                    point.latLng = LatLng(
                                        locations[1].toDouble(),
                                        locations[0].toDouble()
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The same response object is returned with its points changed in place, so observers
            // see the filled-in latLng values.
            oldResponse
        }
    }

}
