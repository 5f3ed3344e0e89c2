package com.norronor.app.model.observable

import androidx.lifecycle.MutableLiveData

/** The count of the user's unread messages. */
object MessageTotalUnReadCountLiveData : MutableLiveData<Int>()
