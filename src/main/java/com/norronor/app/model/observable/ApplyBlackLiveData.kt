package com.norronor.app.model.observable

import androidx.lifecycle.MutableLiveData

/** Posted after the user blocked another user. */
object ApplyBlackLiveData : MutableLiveData<Boolean>()
