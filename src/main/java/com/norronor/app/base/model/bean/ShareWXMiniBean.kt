package com.norronor.app.base.model.bean

import android.graphics.Bitmap

/**
 * A page shared to WeChat as a mini program card: type 0 an article, 1 an activity, 3 a user's
 * homepage; id is the shared item's id, bitmap the card's picture.
 */
data class ShareWXMiniBean(val type: Int, val bitmap: Bitmap, val id: String?, val title: String)
