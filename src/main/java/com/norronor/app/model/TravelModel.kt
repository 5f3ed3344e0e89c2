package com.norronor.app.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norronor.app.api.PersonCenterApi
import com.norronor.app.api.requests.ReportRequest
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.model.observable.ApplyBlackLiveData

/**
 * Blocking another user: the block is sent as a tip-off on the user, and a success is posted to
 * ApplyBlackLiveData so the lists that show the user reload.
 */
class TravelModel : AppModel() {
    private val personCenterApi: PersonCenterApi by lazy { create(PersonCenterApi::class.java) }

    private val _uploadApplyBlackLiveData = MutableLiveData<InfoResult<Any?>>()
    val uploadApplyBlackLiveData: LiveData<InfoResult<Any?>> = _uploadApplyBlackLiveData
    fun uploadApplyBlack(userId: String) {
        launch(_uploadApplyBlackLiveData) {
            val result = personCenterApi.uploadUserTipOff(userId, ReportRequest())
            if (result.isSuccess) ApplyBlackLiveData.postValue(true)
            result
        }
    }
}
