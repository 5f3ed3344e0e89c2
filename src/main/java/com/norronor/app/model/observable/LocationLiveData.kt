package com.norronor.app.model.observable

import androidx.lifecycle.MutableLiveData

/** Posted when the current location (Constants.curLocation*) was updated. */
object LocationLiveData : MutableLiveData<Boolean>()
