package com.norronor.app.model.observable

import androidx.lifecycle.MutableLiveData

/** Posted after the user's driving licence was certified. */
object DriverAuthLiveData : MutableLiveData<Boolean>()
