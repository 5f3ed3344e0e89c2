package com.norronor.app.base.service

import androidx.lifecycle.MutableLiveData

/** The outcome of the latest payment. */
object PayStatusLiveData : MutableLiveData<PayStatus>()
