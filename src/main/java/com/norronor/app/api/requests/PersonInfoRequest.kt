package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

/** Every field may be null; PersonPageActivity sends only background. */
data class PersonInfoRequest(
    val avatar: String?,
    val nickname: String?,
    val sign: String?,
    val sex: String?,
    val cityName: String?,
    val cityId: String?,
    val provinceName: String?,
    val provinceId: String?,
    val background: String?
):BaseRequest()
