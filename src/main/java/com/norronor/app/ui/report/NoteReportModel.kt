/*
 * Exposes two request results as read-only LiveData backed by private mutable ones. Reasons are
 * fetched through the travel API. Reports are sent through the person center API, chosen by the
 * report kind. Each call goes through the base model's launch with its own LiveData, which the
 * report activity observes.
 */
package com.norronor.app.ui.report

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norronor.app.api.PersonCenterApi
import com.norronor.app.api.TravelApi
import com.norronor.app.api.requests.ReportRequest
import com.norronor.app.api.responses.ReportReason
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.model.enums.ReportFromEnum
import com.norronor.app.model.observable.ReportLiveData

/**
 * 举报：原因列表，以及按举报对象提交举报；成功后发到 ReportLiveData，让展示该对象的列表刷新。
 */
class NoteReportModel : AppModel() {
    /**
     * Both API clients are created lazily, on the first call that needs them, by the base model's
     * create.
     */
    private val travelApi: TravelApi by lazy { create(TravelApi::class.java) }
    private val personCenterApi: PersonCenterApi by lazy { create(PersonCenterApi::class.java) }

    private val _reasonsLiveData = MutableLiveData<InfoResult<List<ReportReason>>>()
    val reasonsLiveData: LiveData<InfoResult<List<ReportReason>>> = _reasonsLiveData

    fun reasons() {
        // The reason list comes from the travel API even though the report itself goes to another
        // API.
        launch(_reasonsLiveData) { travelApi.travelsTipOff() }
    }

    private val _reportLiveData = MutableLiveData<InfoResult<Any?>>()
    val reportLiveData: LiveData<InfoResult<Any?>> = _reportLiveData

    /** Reports the object id of the given kind for reason, with the user's optional words. */
    fun report(from: ReportFromEnum, id: String, reason: String?, content: String?) {
        launch(_reportLiveData) {
            val request = ReportRequest(reason, content)
            // The report kind picks the endpoint; Personal goes to the user tip-off call with the
            // id and request.
            val result = when (from) {
                ReportFromEnum.Personal -> personCenterApi.uploadUserTipOff(id, request)
            }
            // ReportLiveData is signalled only on success, so a failed report changes nothing
            // outside this screen. The result is still returned either way.
            if (result.isSuccess) ReportLiveData.postValue(true)
            result
        }
    }
}
