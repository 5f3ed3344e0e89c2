package com.norronor.app.base.model.observable

import androidx.lifecycle.MutableLiveData
import com.norronor.app.base.model.bean.AreaPickBean

/** The area list, once loaded, shared by every screen that picks a region. */
object AreaLiveData : MutableLiveData<AreaPickBean>()
