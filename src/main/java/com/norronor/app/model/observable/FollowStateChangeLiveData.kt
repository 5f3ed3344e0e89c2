package com.norronor.app.model.observable

import androidx.lifecycle.MutableLiveData

/** Posted when the user follows or unfollows someone: their id and the new follow state. */
object FollowStateChangeLiveData : MutableLiveData<FollowState>()
