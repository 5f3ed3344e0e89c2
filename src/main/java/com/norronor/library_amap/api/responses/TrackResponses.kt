package com.norronor.library_amap.api.responses

/**
 * The AMap web track service's replies, the same shapes the app's own track client reads.
 */
typealias AddTrackTerminalResponse = com.norronor.app.api.responses.AddTrackTerminalResponse
typealias AddTrackTraceResponse = com.norronor.app.api.responses.AddTrackTraceResponse
typealias TrackTerminalResponse = com.norronor.app.api.responses.TrackTerminalResponse
typealias TrackInfoResponse = com.norronor.app.api.responses.TrackInfoResponse
typealias DrivingBehaviorResponseItem = com.norronor.app.api.responses.DrivingBehaviorResponseItem
