/*
 * Fetches information items from the server, either a paged, optionally filtered list or one
 * item's detail, and exposes each kind of result through its own read-only LiveData. Each request
 * passes a block to the inherited launch, together with the matching private MutableLiveData, and
 * the API proxy is built by the inherited create only on first use.
 */
package com.norronor.app.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norronor.app.api.InformationApi
import com.norronor.app.api.responses.InformationResponse
import com.norronor.app.base.api.ApiPathUtils
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.api.PageResponse
import com.norronor.app.base.framework.InfoResult

class InformationModel: AppModel() {
    private val _informationListLiveData = MutableLiveData<InfoResult<PageResponse<InformationResponse>>>()
    val informationListLiveData: LiveData<InfoResult<PageResponse<InformationResponse>>> = _informationListLiveData
    private val _informationDetailLiveData = MutableLiveData<InfoResult<InformationResponse>>()
    val informationDetailLiveData: LiveData<InfoResult<InformationResponse>> = _informationDetailLiveData


    private val informationApi: InformationApi by lazy {
        create(InformationApi::class.java)
    }

    fun detail(id:String){
        launch(_informationDetailLiveData) {
            informationApi.informationDetail(ApiPathUtils.INSTANCE.getInformationDetailPath(id))
        }
    }
    fun list(searchKey: String?,pageNum:Int){
        launch(_informationListLiveData) {
            // The page size is fixed at 20 here, and a null searchKey is passed on unchanged.
            informationApi.informationList(ApiPathUtils.INSTANCE.getInformationPageListPath(),searchKey,pageNum,20)
        }
    }
}
