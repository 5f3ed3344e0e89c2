package com.norronor.app.model.observable

import androidx.lifecycle.MutableLiveData

/** Posted after the user signed up for an activity. */
object ActionSignUpLiveData : MutableLiveData<Boolean>()
