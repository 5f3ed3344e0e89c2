package com.norronor.app.model.observable

import androidx.lifecycle.MutableLiveData

/** Posted after the user reported someone. */
object ReportLiveData : MutableLiveData<Boolean>()
