package com.norronor.app.model.enums

/** What a report is about. */
enum class ReportFromEnum {
    Personal
}
