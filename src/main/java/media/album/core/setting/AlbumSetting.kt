package media.album.core.setting

import com.huantansheng.easyphotos.setting.Setting

/**
 * The album's shared settings under the names the licence screen uses; each reads and writes the
 * album's own Setting. puzzleMenu: where the camera cell sits (0 first, otherwise last).
 */
object AlbumSetting {
    var fileProviderAuthority: String?
        get() = Setting.fileProviderAuthority
        set(value) { Setting.fileProviderAuthority = value }
    var showCleanMenu: Boolean
        get() = Setting.showCleanMenu
        set(value) { Setting.showCleanMenu = value }
    var showGif: Boolean
        get() = Setting.showGif
        set(value) { Setting.showGif = value }
    var puzzleMenu: Int
        get() = Setting.cameraLocation
        set(value) { Setting.cameraLocation = value }
}
