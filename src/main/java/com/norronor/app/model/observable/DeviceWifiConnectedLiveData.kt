package com.norronor.app.model.observable

import androidx.lifecycle.MutableLiveData

/** The id of the vehicle whose meter is linked over Wi-Fi, or "" when none is. */
object DeviceWifiConnectedLiveData : MutableLiveData<String>()
