package com.norronor.app.model.observable

import androidx.lifecycle.MutableLiveData

/** The id of the vehicle whose meter is linked over Bluetooth, or "" when none is. */
object DeviceBleConnectedLiveData : MutableLiveData<String>()
