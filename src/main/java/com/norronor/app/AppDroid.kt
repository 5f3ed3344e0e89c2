package com.norronor.app

import android.app.Application
import com.norronor.app.base.util.ImageUtils
import com.norronor.app.base.util.LocalStorage
import com.norronor.app.base.util.ResUtils
import com.norronor.app.util.DeviceSharedPreferenceManager
import com.norronor.library.gridview.NineGridView
import com.norronor.library_amap.service.MapService
import com.norronor.util.YMSharedPreferenceManager
import library.common.App
import lib.permission.core.PermissionManager

/**
 * The application: sets up the stores and helpers every screen uses, and, once the user agreed to
 * the privacy policy, the services that need that consent.
 */
class AppDroid : Application() {
    companion object {
        lateinit var instance: AppDroid
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        App.init(this)
        LocalStorage.init(this)
        YMSharedPreferenceManager.init(this)
        ResUtils.init(this)
        PermissionManager.get().init(this)
        DeviceSharedPreferenceManager.init(this)
        NineGridView.mImageLoader = NineGridView.ImageLoader { context, imageView, url -> ImageUtils.display(context, url, imageView) }
        if (LocalStorage.getBoolean("key_agree_privacy")) {
            initAfterAgreePrivacy()
        }
    }

    /** Starts what may only run after the user agreed to the privacy policy. */
    fun initAfterAgreePrivacy() {
        MapService.init(this)
    }
}
