/*
 * Pages through a vehicle's tracks and deletes a track by id, giving each kind of result its own
 * read-only LiveData. Both calls hand their request block and the matching private MutableLiveData
 * to the inherited launch, and the API proxy is created lazily.
 */
package com.norronor.app.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norronor.app.api.MapApi
import com.norronor.app.api.responses.TrackInfo
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.api.PageResponse
import com.norronor.app.base.framework.InfoResult

class MapModel: AppModel() {
    private val _trackListLiveData = MutableLiveData<InfoResult<PageResponse<TrackInfo>>>()
    val trackListLiveData: LiveData<InfoResult<PageResponse<TrackInfo>>> = _trackListLiveData

    private val _trackDeleteLiveData = MutableLiveData<InfoResult<Any>>()
    val trackDeleteLiveData: LiveData<InfoResult<Any>> = _trackDeleteLiveData

    private val mapApi: MapApi by lazy {
        create(MapApi::class.java)
    }

   fun trackDelete(id: String){
       launch(_trackDeleteLiveData) {
           mapApi.trackDelete(id)
       }
   }


    /**
     * Callers that omit pageSize get 20 tracks per page.
     */
    fun trackList(vehicleId: String,pageNum:Int,pageSize: Int=20){
        launch(_trackListLiveData) {
            mapApi.trackList(vehicleId,pageNum,pageSize)
        }
    }
}
