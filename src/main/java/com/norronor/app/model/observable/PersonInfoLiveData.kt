package com.norronor.app.model.observable

import androidx.lifecycle.MutableLiveData

/** Posted after the user's profile was changed. */
object PersonInfoLiveData : MutableLiveData<Boolean>()
