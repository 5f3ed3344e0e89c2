package com.norronor.app.model.observable

import androidx.lifecycle.MutableLiveData

/** Posted with the payload of each new message that arrives live. */
object MessageNewLiveData : MutableLiveData<String>()
