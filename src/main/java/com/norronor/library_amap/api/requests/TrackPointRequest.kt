package com.norronor.library_amap.api.requests

import com.norronor.app.base.api.BaseRequest

/** Start or end point of a QueryTrackRequest. */
class TrackPointRequest : BaseRequest()
