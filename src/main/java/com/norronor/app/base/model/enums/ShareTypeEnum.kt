package com.norronor.app.base.model.enums

/**
 * Where the share dialog sends a share: a WeChat chat, as a mini program card.
 */
enum class ShareTypeEnum {
    WeChat
}
