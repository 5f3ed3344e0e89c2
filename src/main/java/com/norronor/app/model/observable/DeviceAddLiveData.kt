package com.norronor.app.model.observable

import androidx.lifecycle.MutableLiveData

/** Posted after a device was added to a vehicle. */
object DeviceAddLiveData : MutableLiveData<Boolean>()
