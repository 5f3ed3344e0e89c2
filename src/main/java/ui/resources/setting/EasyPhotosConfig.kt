package ui.resources.setting

import com.huantansheng.easyphotos.setting.Setting

/**
 * The album's shared settings under the names the profile page uses; each reads and writes the
 * album's own Setting. selectedCount: where the camera cell sits (0 first, otherwise last).
 */
object EasyPhotosConfig {
    var fileProviderAuthority: String?
        get() = Setting.fileProviderAuthority
        set(value) { Setting.fileProviderAuthority = value }
    var optionalMenuShown: Boolean
        get() = Setting.showCleanMenu
        set(value) { Setting.showCleanMenu = value }
    var extraMenuShown: Boolean
        get() = Setting.showGif
        set(value) { Setting.showGif = value }
    var selectedCount: Int
        get() = Setting.cameraLocation
        set(value) { Setting.cameraLocation = value }
}
