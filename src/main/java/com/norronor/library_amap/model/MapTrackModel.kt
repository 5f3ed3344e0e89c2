/*
 * Wraps the map track service: each public method forwards its arguments to one MapTrackApi call
 * inside launch, handing launch the mutable live data paired with that operation. Every operation
 * has a public underscore MutableLiveData and a LiveData view of the same object, so observers and
 * writers see the same results. Only queryTrackPoint post-processes its response, filling in
 * coordinates before returning it. The methods share no state except the API instance.
 */
package com.norronor.library_amap.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amap.api.maps.model.LatLng
import com.norronor.library_amap.api.MapTrackApi
import com.norronor.library_amap.api.responses.AddTrackTerminalResponse
import com.norronor.library_amap.api.responses.AddTrackTraceResponse
import com.norronor.library_amap.api.responses.DrivingBehaviorResponseItem
import com.norronor.library_amap.api.responses.TrackInfoResponse
import com.norronor.library_amap.api.responses.TrackTerminalResponse
import com.norronor.library_amap.model.bean.MapInfoResult
import com.norronor.library_amap.model.logic.MapLogic

class MapTrackModel: MapLogic() {

    /**
     * Built by create on first use, then reused by every request from this model instance.
     */
    private val mapTrackApi by lazy {
        create(MapTrackApi::class.java)
    }

    /**
     * 查询轨迹终端
     * */
    val _queryTrackTerminalLiveData = MutableLiveData<MapInfoResult<TrackTerminalResponse>>()
    /**
     * Same object as the mutable field, typed read-only for observers.
     */
    val queryTrackTerminalLiveData: LiveData<MapInfoResult<TrackTerminalResponse>> = _queryTrackTerminalLiveData
    /**
     * The block's last expression, the API response, is what launch receives for this live data.
     */
    fun queryTrackTerminalList(key: String, sid: Long, name: String) {
        launch(_queryTrackTerminalLiveData) {
            mapTrackApi.trackTerminalList(key = key, sid = sid, name = name)
        }
    }

    /**
     * 创建轨迹终端
     * */
    val _addTrackTerminalLiveData = MutableLiveData<MapInfoResult<AddTrackTerminalResponse>>()
    val addTrackTerminalLiveData: LiveData<MapInfoResult<AddTrackTerminalResponse>> = _addTrackTerminalLiveData
    fun addTrackTerminal(key: String, sid: Long, name: String) {
        launch(_addTrackTerminalLiveData) {
            mapTrackApi.trackTerminalAdd(key = key, sid = sid, name = name)
        }
    }

    /**
     * 创建轨迹
     * */
    val _addTrackTraceLiveData = MutableLiveData<MapInfoResult<AddTrackTraceResponse>>()
    val addTrackTraceLiveData: LiveData<MapInfoResult<AddTrackTraceResponse>> = _addTrackTraceLiveData
    /**
     * trname is nullable and passed through unchanged.
     */
    fun addTrackTrace(key: String, sid: Long, tid: Long,trname: String? ) {
        launch(_addTrackTraceLiveData) {
            mapTrackApi.trackTraceAdd(key = key, sid = sid, tid = tid, trname = trname)
        }
    }


    /**
     * 上传轨迹点到轨迹终端
     * */
    val _uploadTrackTraceLiveData = MutableLiveData<MapInfoResult<Any>>()
    val uploadTrackTraceLiveData: LiveData<MapInfoResult<Any>> = _uploadTrackTraceLiveData
    /**
     * points goes to the API as the caller built it; this method neither formats nor checks it.
     */
    fun trackPointUpload(key: String, sid: Long, tid: Long,trid: Long,  points: String?) {
        launch(_uploadTrackTraceLiveData) {
            mapTrackApi.trackPointUpload(key = key, sid = sid, tid = tid, trid = trid, points = points)
        }
    }


    /**
     * 查询轨迹列表
     * */
    val _trackTraceListLiveData = MutableLiveData<MapInfoResult<TrackInfoResponse>>()
    val trackTraceListLiveData: LiveData<MapInfoResult<TrackInfoResponse>> = _trackTraceListLiveData
    fun queryTrackPoint(key: String, sid: Long, tid: Long,trid: Long, correction: String?, recoup: Int, allpoints: Int) {
        launch(_trackTraceListLiveData) {
            val trackInfoResult = mapTrackApi.trackTerminalSearch(
                key = key,
                sid = sid,
                tid = tid,
                trid = trid,
                correction = correction,
                recoup = recoup,
                allpoints = allpoints
            )
            // With no data, no tracks, or an empty point list, the response is returned unchanged.
            trackInfoResult.data?.run {
                if (tracks.isNullOrEmpty()) return@run
                // Only the first track's points get coordinates; any later tracks keep latLng
                // unset.
                val trackData = tracks!![0]
                val points = trackData.points
                if (points.isNullOrEmpty()) return@run
                // location is "lng,lat"
                for (item in points) {
                    // A location without a comma, or with non-numeric parts, throws here, inside
                    // the launch block.
                    item.latLng = item.location.run {
                        split(",").run {
                            // Longitude comes first in the string, so "116.4,39.9" becomes
                            // LatLng(39.9, 116.4).
                            LatLng(get(1).toDouble(), get(0).toDouble())
                        }
                    }
                }
            }
            // The same response object is returned, now with latLng filled on the first track's
            // points.
            trackInfoResult
        }
    }


    /**
     * 行车行为分析
     * */
    val _trackDrivingBehaviorLiveData = MutableLiveData<MapInfoResult<List<DrivingBehaviorResponseItem>>>()
    /**
     * Read-only view of the driving-behaviour live data.
     */
    val trackDrivingBehaviorLiveData: LiveData<MapInfoResult<List<DrivingBehaviorResponseItem>>> = _trackDrivingBehaviorLiveData
}
