package com.norronor.app.model.enums

/** Kind of dealer booking. */
enum class DistributorTypeEnum {
    Maintenance
}
