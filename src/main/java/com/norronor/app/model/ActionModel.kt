/*
 * Wraps the activity endpoints of ActionApi for the screen layer. Each public method builds its
 * request arguments, some through ApiPathUtils path helpers, and hands the API call to the
 * inherited launch together with a private MutableLiveData used only for that request. Callers
 * observe the matching read-only LiveData property instead of getting return values. No method
 * needs another to run first, and a successful sign-up is also posted to the shared
 * ActionSignUpLiveData.
 */
package com.norronor.app.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.norronor.app.api.ActionApi
import com.norronor.app.api.requests.ActionSignUpRequest
import com.norronor.app.api.requests.BatchCancelCollectRequest
import com.norronor.app.api.responses.ActionComment
import com.norronor.app.api.responses.ActionCustomer
import com.norronor.app.api.responses.ActionDetailResponse
import com.norronor.app.api.responses.ActionItemResponse
import com.norronor.app.base.api.ApiPathUtils
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.api.PageResponse
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.common.Constants
import com.norronor.app.model.enums.ActionTabEnum
import com.norronor.app.model.observable.ActionSignUpLiveData

class ActionModel : AppModel() {
    /**
     * Built by the inherited create on the first request rather than at construction.
     */
    private val actionApi by lazy { create(ActionApi::class.java) }

    /**
     * lastId is forwarded as given, so null goes out unchanged; the page size is fixed at 20, the
     * same as in list.
     */
    fun actionComments(id: String, lastId: String?) {
        launch(_actionCommentsLiveData) {
            actionApi.actionComments(ApiPathUtils.INSTANCE.getActionCommentsPath(id), lastId, 20)
        }
    }

    fun actionCustomers(id :String){
        launch(_customerListLiveData){
            actionApi.actionsCustomers(ApiPathUtils.INSTANCE.getActionsCustomersPath(id))
        }
    }

    fun actionSendCode(id: String, phone: String){
        launch(_actionSendCodeLiveData){
            actionApi.actionsSendCode(id, phone)
        }
    }

    fun actionShare(id: String){
        launch(_actionShareLiveData){
            actionApi.actionsShare(id)
        }
    }

    fun actionSignUp(id: String, name: String, phone: String, code: String){
        launch(_actionSignUpLiveData){
            // apply keeps the response as the block's result for _actionSignUpLiveData. Only when
            // isSuccess holds does it also post true to the shared ActionSignUpLiveData, and
            // postValue works off the main thread too.
            actionApi.actionsSignUp(id, ActionSignUpRequest(name, phone, code)).apply {
                if (this.isSuccess()){
                    ActionSignUpLiveData.postValue(true)
                }
            }
        }
    }

    fun batchCancelCollect(ids: List<String>){
        launch(_batchCancelCollectLiveData){
            actionApi.batchCancelCollect(BatchCancelCollectRequest(ids))
        }
    }

    fun collectSwitch(id: String) {
        launch(_collectSwitchLiveData){
            actionApi.collectSwitch(id)
        }

    }

    fun detail(id: String) {
        launch(_actionDetailLiveData) {
            actionApi.actionsDetail(ApiPathUtils.INSTANCE.getActionsDetailPath(id))
        }
    }

    /**
     * In the nearby branch, type.state is smart-cast to non-null because type equals NearbyAction.
     * Otherwise a null type sends a null state. The location fields in Constants are read at call
     * time, and whatever they hold then is sent.
     */
    fun list(userId: String?, searchKey: String?, type: ActionTabEnum?, pageNum: Int) {
        launch(_actionListLiveData){
            // Only the nearby tab sends the current location
            if (type == ActionTabEnum.NearbyAction){
                actionApi.actionsPageList(ApiPathUtils.INSTANCE.actionsPageListPath, searchKey, type.state, userId,
                    Constants.curLocationLongitude, Constants.curLocationLatitude, Constants.curLocationCity, pageNum, 20)
            }else{
                actionApi.actionsPageList(ApiPathUtils.INSTANCE.actionsPageListPath, searchKey, type?.state, userId, null, null, null, pageNum, 20)
            }

        }
    }

    fun sendActionComment(id: String, content: String){
        launch(_sendActionCommentLiveData){
            // The body is a one-field JSON object; for example, content "hi" becomes
            // {"content":"hi"}.
            val body = JsonObject()
            body.addProperty("content", content)
            actionApi.sendActionComment(id, body)
        }
    }



    /**
     * Each request writes to its own private MutableLiveData, exposed as a read-only LiveData so
     * only this model can set it. These initializers run at construction, before any method can be
     * called.
     */
    private val _actionListLiveData = MutableLiveData<InfoResult<PageResponse<ActionItemResponse>>>()
    val actionListLiveData: LiveData<InfoResult<PageResponse<ActionItemResponse>>> = _actionListLiveData

    private val _actionDetailLiveData = MutableLiveData<InfoResult<ActionDetailResponse>>()
    val actionDetailLiveData: LiveData<InfoResult<ActionDetailResponse>> = _actionDetailLiveData

    private val _collectSwitchLiveData = MutableLiveData<InfoResult<Boolean>>()
    val collectSwitchLiveData: LiveData<InfoResult<Boolean>> = _collectSwitchLiveData

    private val _customerListLiveData = MutableLiveData<InfoResult<List<ActionCustomer>>>()
    val customerListLiveData: LiveData<InfoResult<List<ActionCustomer>>> = _customerListLiveData

    /**
     * Send-code, sign-up, share and batch-cancel use InfoResult<*>, so observers get no typed
     * payload from them.
     */
    private val _actionSendCodeLiveData = MutableLiveData<InfoResult<*>>()
    val actionSendCodeLiveData: LiveData<InfoResult<*>> = _actionSendCodeLiveData

    private val _actionSignUpLiveData = MutableLiveData<InfoResult<*>>()
    val actionSignUpLiveData : LiveData<InfoResult<*>> = _actionSignUpLiveData

    private val _actionShareLiveData = MutableLiveData<InfoResult<*>>()
    val actionShareLiveData : LiveData<InfoResult<*>> = _actionShareLiveData

    private val _actionCommentsLiveData = MutableLiveData<InfoResult<PageResponse<ActionComment>>>()
    val actionCommentsLiveData: LiveData<InfoResult<PageResponse<ActionComment>>> = _actionCommentsLiveData

    private val _sendActionCommentLiveData = MutableLiveData<InfoResult<ActionComment>>()
    val sendActionCommentLiveData: LiveData<InfoResult<ActionComment>> = _sendActionCommentLiveData

    private val _batchCancelCollectLiveData = MutableLiveData<InfoResult<*>>()
    val batchCancelCollectLiveData: LiveData<InfoResult<*>> = _batchCancelCollectLiveData

}
