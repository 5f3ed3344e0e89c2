/*
 * Loads the home index banner data and a paged customer list, each call passing its request to the
 * inherited launch and publishing through its own LiveData pair. The API client is created lazily
 * on first use.
 */
package com.norronor.app.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norronor.app.api.HomeApi
import com.norronor.app.api.responses.CustomerResponse
import com.norronor.app.api.responses.FindBannerResponse
import com.norronor.app.base.api.ApiPathUtils
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.api.PageResponse
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.common.Constants

class HomeModel : AppModel() {

    private val homeApi: HomeApi by lazy {
        create(HomeApi::class.java)
    }

    private val _homeIndexLiveData = MutableLiveData<InfoResult<FindBannerResponse>>()
    val homeIndexLiveData: LiveData<InfoResult<FindBannerResponse>> = _homeIndexLiveData

    private val _customersLiveData =
        MutableLiveData<InfoResult<PageResponse<CustomerResponse>>>()
    val customersLiveData: LiveData<InfoResult<PageResponse<CustomerResponse>>> =
        _customersLiveData

    fun customerList(searchKey: String?, pageNum: Int, pageSize: Int) {
        launch(_customersLiveData) {
            // Longitude and latitude are read from the shared Constants at call time, so results
            // follow whatever location was last stored there; longitude is passed before latitude.
            homeApi.customerPageList(
                searchKey,
                Constants.curLocationLongitude,
                Constants.curLocationLatitude,
                pageNum,
                pageSize
            )
        }
    }

    fun homeIndex() {
        launch(_homeIndexLiveData) {
            // The banner path is taken from ApiPathUtils on each call rather than fixed in the
            // request.
            homeApi.homeIndex(ApiPathUtils.INSTANCE.getHomeBannerPath())
        }
    }
}
