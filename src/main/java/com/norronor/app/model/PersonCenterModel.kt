/*
 * Backs the profile and social screens with PersonCenterApi calls, each posting its InfoResult to
 * its own LiveData through launch. A successful profile update or follow switch also posts to
 * app-wide LiveData objects, so other screens can refresh. The area list is the exception: it is
 * read from a bundled raw JSON resource off the main thread and kept in the shared AreaLiveData
 * rather than in this model.
 */
package com.norronor.app.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norronor.app.api.PersonCenterApi
import com.norronor.app.api.requests.FollowRequest
import com.norronor.app.api.requests.PersonInfoRequest
import com.norronor.app.api.responses.AttentionResponse
import com.norronor.app.api.responses.DailySignView
import com.norronor.app.base.api.PageResponse
import com.norronor.app.model.enums.AttentionStateEnum
import com.norronor.app.api.responses.PersonInfo
import com.norronor.app.base.api.AppModel
import com.norronor.app.base.framework.InfoResult
import com.norronor.app.base.model.bean.Area
import com.norronor.app.base.model.bean.AreaPickBean
import com.norronor.app.base.model.observable.AreaLiveData
import com.norronor.app.model.observable.FollowState
import com.norronor.app.model.observable.FollowStateChangeLiveData
import com.norronor.app.model.observable.PersonInfoLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import library.common.App

/**
 * The user's own profile (read, update, the province and city list for its region), the daily
 * sign-in, following another user, and the lists of the users I follow and of my followers.
 */
class PersonCenterModel : AppModel() {
    private val personCenterApi: PersonCenterApi by lazy { create(PersonCenterApi::class.java) }

    private val _personInfoLiveData = MutableLiveData<InfoResult<PersonInfo?>>()
    val personInfoLiveData: LiveData<InfoResult<PersonInfo?>> = _personInfoLiveData
    fun personInfo() {
        launch(_personInfoLiveData) { personCenterApi.personInfo() }
    }

    private val _updatePersonInfoLiveData = MutableLiveData<InfoResult<Any?>>()
    val updatePersonInfoLiveData: LiveData<InfoResult<Any?>> = _updatePersonInfoLiveData
    /** A success tells the screens that show the profile to reload it. */
    fun updatePersonInfo(request: PersonInfoRequest) {
        // The block hands back the server's result unchanged, so the caller sees it whether or not
        // it succeeded; only a success fires the refresh signal.
        launch(_updatePersonInfoLiveData) {
            val result = personCenterApi.updatePersonInfo(request)
            if (result.isSuccess) PersonInfoLiveData.postValue(true)
            result
        }
    }

    /**
     * Loads the provinces with their cities and regions from the app's area resource into
     * AreaLiveData, once.
     */
    fun areaList() {
        if (AreaLiveData.value != null) return
        viewModelScope.launch {
            val bean = withContext(Dispatchers.IO) {
                val context = App.getInstance().applicationContext
                // The resource is looked up by name at run time. If none named area exists, the id
                // is 0 and openRawResource throws.
                val id = context.resources.getIdentifier("area", "raw", context.packageName)
                val json = context.resources.openRawResource(id).bufferedReader().use { it.readText() }
                // The TypeToken carries the generic list type that Gson needs in order to build
                // AreaNode objects.
                val provinces: List<AreaNode> = Gson().fromJson(json, object : TypeToken<List<AreaNode>>() {}.type)
                // Builds three index-aligned lists for a cascading picker: provinces[i], their
                // cities at [i][j] and each city's regions at [i][j][k]. A node without children
                // gives an empty list, so a province with no cities still keeps its index.
                AreaPickBean(
                    provinces.map { Area(it.id, it.name) },
                    provinces.map { p -> p.children.orEmpty().map { Area(it.id, it.name) } },
                    provinces.map { p -> p.children.orEmpty().map { c -> c.children.orEmpty().map { Area(it.id, it.name) } } }
                )
            }
            // Set after withContext returns, so the value is written back on the scope's main
            // thread.
            AreaLiveData.value = bean
        }
    }

    /**
     * Mirrors the nesting of the JSON; children is null at the leaves.
     */
    private class AreaNode(val id: String, val name: String, val children: List<AreaNode>?)

    private val _dailySignView = MutableLiveData<InfoResult<DailySignView?>>()
    val dailySignView: LiveData<InfoResult<DailySignView?>> = _dailySignView
    fun dailySignView(begin: String?, end: String?) {
        // The begin and end values are passed through as given, null included.
        launch(_dailySignView) { personCenterApi.dailySignView(begin, end) }
    }

    private val _dailySignList = MutableLiveData<InfoResult<List<String>?>>()
    val dailySignList: LiveData<InfoResult<List<String>?>> = _dailySignList
    fun dailySignList(begin: String?, end: String?) {
        launch(_dailySignList) { personCenterApi.dailySignList(begin, end) }
    }

    private val _dailySign = MutableLiveData<InfoResult<String?>>()
    val dailySign: LiveData<InfoResult<String?>> = _dailySign
    fun dailySign() {
        launch(_dailySign) { personCenterApi.dailySign() }
    }

    private val _followSwitchLiveData = MutableLiveData<InfoResult<Int>>()
    val followSwitchLiveData: LiveData<InfoResult<Int>> = _followSwitchLiveData
    /** Follows or unfollows the user; the answer is the new following state. */
    fun followSwitch(followId: String) {
        launch(_followSwitchLiveData) {
            val result = personCenterApi.followSwitch(FollowRequest(followId))
            // A success without data is reported as state 0. Posting the user id with the new
            // state lets other screens that show the same user update their follow button.
            if (result.isSuccess) FollowStateChangeLiveData.postValue(FollowState(followId, result.data ?: 0))
            result
        }
    }

    private val _attentionLiveData = MutableLiveData<InfoResult<PageResponse<AttentionResponse>?>>()
    val attentionLiveData: LiveData<InfoResult<PageResponse<AttentionResponse>?>> = _attentionLiveData
    /** The next page, after the row lastId (null for the first), of the users I follow or of my followers. */
    fun attentionList(state: AttentionStateEnum, lastId: String?, limit: Int) {
        launch(_attentionLiveData) {
            if (state == AttentionStateEnum.FollowMe) personCenterApi.followingMe(lastId, null, null, limit)
            else personCenterApi.myFollowing(null, lastId, null, null, limit)
        }
    }
}
