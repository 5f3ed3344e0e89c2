package com.norronor.app.model.observable

import androidx.lifecycle.MutableLiveData

/** Posted with the id of a deleted vehicle. */
object VehicleDeleteLiveData : MutableLiveData<String>()
