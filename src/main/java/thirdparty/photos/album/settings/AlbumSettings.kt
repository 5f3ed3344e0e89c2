package thirdparty.photos.album.settings

import com.huantansheng.easyphotos.setting.Setting

/**
 * The album's shared settings under the names the profile screen uses; each reads and writes the
 * album's own Setting, so a value set here holds for the next album launch.
 * count: where the camera cell sits (0 first, otherwise last).
 */
object AlbumSettings {
    var fileProviderAuthority: String?
        get() = Setting.fileProviderAuthority
        set(value) { Setting.fileProviderAuthority = value }
    var cleanMenu: Boolean
        get() = Setting.showCleanMenu
        set(value) { Setting.showCleanMenu = value }
    var extraMenu: Boolean
        get() = Setting.showGif
        set(value) { Setting.showGif = value }
    var count: Int
        get() = Setting.cameraLocation
        set(value) { Setting.cameraLocation = value }
}
