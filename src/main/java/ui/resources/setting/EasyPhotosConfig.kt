package ui.resources.setting

import com.huantansheng.easyphotos.setting.Setting

/**
 * The album's shared settings under the names the profile page uses; each reads and writes the
 * album's own Setting. selectedCount: most items picked (below 1 means one).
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
        get() = Setting.count
        set(value) { Setting.count = value }
}
