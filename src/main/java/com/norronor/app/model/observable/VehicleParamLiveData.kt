package com.norronor.app.model.observable

import androidx.lifecycle.MutableLiveData

/** Posted after the vehicle's pinned parameters were changed. */
object VehicleParamLiveData : MutableLiveData<Boolean>()
