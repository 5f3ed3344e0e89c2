package com.norronor.library_amap.model.enums

/** Navigation data sent to the device: map frames, simple turn info, or nothing. */
enum class NaviModelEnum {
    EmptyType,
    MapNaviType,
    SimpleNaviType
}
