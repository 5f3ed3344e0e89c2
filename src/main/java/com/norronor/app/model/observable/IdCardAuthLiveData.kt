package com.norronor.app.model.observable

import androidx.lifecycle.MutableLiveData

/** Posted after the user's identity card was certified. */
object IdCardAuthLiveData : MutableLiveData<Boolean>()
