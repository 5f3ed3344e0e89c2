package com.norronor.app.model.observable

import androidx.lifecycle.MutableLiveData

/** Posted after a vehicle was added. */
object VehicleAddLiveData : MutableLiveData<Boolean>()
