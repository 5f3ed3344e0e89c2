package com.norronor.app.base.model.bean

/** The area picker's three wheels: provinces, each province's cities, each city's regions. */
data class AreaPickBean(
    val provinceList: List<Area>,
    val cityList: List<List<Area>>?,
    val regionList: List<List<List<Area>>>?
)
