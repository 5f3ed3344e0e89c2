/*
 * Drives the splash layout for SplashActivity: it binds the view, sets version and skip text, and
 * shows the first banner's image. The image file path and its source URL are cached in shared
 * preferences. A repeated URL reuses the stored file. A new URL deletes the old file, downloads on
 * the IO dispatcher and decodes on the main thread. Failures fall back to a bundled drawable.
 */
package com.norronor.app.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.peugeotmotor.app.R
import com.selneren.app.databinding.SplashActivityBinding
import com.norronor.app.base.api.responses.Banner
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.base.util.ImageUtils
import com.norronor.app.util.FileUtils
import com.norronor.util.YMSharedPreferenceManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashDelegate : NoTitleBarDelegate() {

    // Reuse the cached binding, otherwise bind it to the first child of the content view
    private val viewBinding: SplashActivityBinding by lazy {
        var binding = viewBindingObj as SplashActivityBinding?
        if (binding == null) {
            // bind is static, so invoke is given a null receiver, and the result is stored back in
            // viewBindingObj.
            binding = SplashActivityBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as SplashActivityBinding
            viewBindingObj = binding
        }
        binding
    }

    override fun getContentLayoutId(): Int {
        return R.layout.splash_activity
    }

    override fun initWidget(intent: Intent) {
        super.initWidget(intent)
        // Starts at 3 to match the activity's initial countDownCnt.
        viewBinding.tvCountDown.text = getString(R.string.common_skip_count, 3)
        viewBinding.tvVersion.text = "1.0.9"
    }

    override fun onShow() {
        super.onShow()
        fitCustomTitle(viewBinding.toolbar)
        setDarkMode(activity)
    }

    /**
     * Values above 1 show the count. The activity passes 2, then 1 or 0, and both of these show
     * plain skip text.
     */
    fun setCountDownSkip(index: Int) {
        if (index > 1) {
            viewBinding.tvCountDown.text = getString(R.string.common_skip_count, index)
        } else {
            viewBinding.tvCountDown.text = getString(R.string.common_skip)
        }
    }

    fun setBannerList(bannerList: List<Banner>) {
        try {
            // Only the first banner is used. An empty list throws here and lands in the fallback
            // catch.
            val advertUrl: String? = bannerList[0].url
            var filePath = YMSharedPreferenceManager.getInstance().getString("key_advert_path", "")
            val savePath = YMSharedPreferenceManager.getInstance().getString("key_advert_url", "")
            // With a matching URL and a decodable cached file, the image is shown and the inline
            // run returns from setBannerList. A missing or undecodable file falls through to a
            // fresh download.
            if (savePath == advertUrl) {
                getDecodeFileToBitmap(filePath)?.run {
                    viewBinding.ivSplashBg.setImageBitmap(this)
                    viewBinding.loadingView.visibility = View.GONE
                    return
                }
            } else {
                // A different URL makes the old cached file stale, so it is deleted.
                FileUtils.delFile(File(filePath), true)
            }
            (activity as SplashActivity).let {
                it.lifecycleScope.launch(Dispatchers.IO) {
                    val file = ImageUtils.download(activity, advertUrl)
                    it.lifecycleScope.launch(Dispatchers.Main) {
                        val bitmap = getDecodeFileToBitmap(file?.path)
                        if (bitmap == null) {
                            viewBinding.ivSplashBg.setImageResource(R.drawable.splash_bg_icon)
                            viewBinding.loadingView.visibility = View.GONE
                        }
                        bitmap?.run {
                            viewBinding.ivSplashBg.setImageBitmap(this)
                            viewBinding.loadingView.visibility = View.GONE
                            // A non-null bitmap means the file existed, so file is non-null.
                            filePath = file!!.path
                            YMSharedPreferenceManager.getInstance().putString(
                                "key_advert_path",
                                filePath
                            )
                            YMSharedPreferenceManager.getInstance().putString(
                                "key_advert_url",
                                bannerList[0].url ?: ""
                            )
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            viewBinding.ivSplashBg.setImageResource(R.drawable.splash_bg_icon)
            viewBinding.loadingView.visibility = View.GONE
        }
    }

    /**
     * Returns null for a missing file, and decodeFile also returns null when it cannot decode the
     * file.
     */
    private fun getDecodeFileToBitmap(picturePath: String?): Bitmap? {
        return if (FileUtils.fileExists(picturePath)) {
            BitmapFactory.decodeFile(picturePath)
        } else null
    }
}
