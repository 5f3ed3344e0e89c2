package com.norronor.app.model.observable

import androidx.lifecycle.MutableLiveData

/** Posted with the id of a new account-deletion application. */
object AccountDeleteApplyLiveData : MutableLiveData<String?>()
