package ui.resources.album.setting

import com.huantansheng.easyphotos.setting.Setting

/**
 * The album's shared settings under the names the feedback screen uses; each reads and writes the
 * album's own Setting. videoMaxDuration is in milliseconds.
 */
object PhotoSettings {
    var fileProviderAuthority: String?
        get() = Setting.fileProviderAuthority
        set(value) { Setting.fileProviderAuthority = value }
    var cameraLocation: Int
        get() = Setting.cameraLocation
        set(value) { Setting.cameraLocation = value }
    var showPuzzleMenu: Boolean
        get() = Setting.showPuzzleMenu
        set(value) { Setting.showPuzzleMenu = value }
    var showCleanMenu: Boolean
        get() = Setting.showCleanMenu
        set(value) { Setting.showCleanMenu = value }
    var showVideo: Boolean
        get() = Setting.showVideo
        set(value) { Setting.showVideo = value }
    var videoMaxDuration: Long
        get() = Setting.videoMaxDuration
        set(value) { Setting.videoMaxDuration = value }
}
