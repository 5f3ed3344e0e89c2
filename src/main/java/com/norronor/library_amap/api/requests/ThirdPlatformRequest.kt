package com.norronor.library_amap.api.requests

import com.norronor.app.base.api.BaseRequest

/** Asks the open SDK platform for a third-party platform's settings (sent encrypted). */
class ThirdPlatformRequest : BaseRequest()
