package com.norronor.app.base.service

/** Outcome of a payment: paid, paid but not yet confirmed, failed, no network, or cancelled. */
enum class PayStatus {
    Success, OnWay, Failure, NetworkError, Canceled
}
