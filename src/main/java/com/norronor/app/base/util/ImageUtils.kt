package com.norronor.app.base.util

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.WorkerThread
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.security.MessageDigest
import library.common.util.LogUtils

/**
 * Loads pictures into image views with Glide, and downloads a picture to a file.
 */
object ImageUtils {
    /** Folder under the app's files folder that downloaded pictures are kept in. */
    private const val DOWNLOAD_DIR = "images"

    /** Shows the picture at url; a null or empty url clears the view. */
    @JvmStatic
    fun display(context: Context, url: String?, imageView: ImageView) {
        if (!canLoad(context)) return
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * Shows the picture at url, with placeholder while it loads and error when it fails or url
     * is null or empty. A resource id of 0 means none.
     */
    @JvmStatic
    fun display(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int
    ) {
        if (!canLoad(context)) return
        var options = RequestOptions()
        if (placeholder != 0) {
            options = options.placeholder(placeholder)
        }
        if (error != 0) {
            options = options.error(error).fallback(error)
        }
        Glide.with(context).load(url).apply(options).into(imageView)
    }

    /** Shows a picture from a content or file uri, such as one picked from the gallery. */
    @JvmStatic
    fun displayUri(context: Context, uri: Uri?, imageView: ImageView) {
        if (!canLoad(context)) return
        Glide.with(context).load(uri).into(imageView)
    }

    /** Shows a picture file on this device. */
    @JvmStatic
    fun displayLocal(context: Context, file: File?, imageView: ImageView) {
        if (!canLoad(context)) return
        Glide.with(context).load(file).into(imageView)
    }

    /**
     * Downloads the picture at url and returns it as a file of its own in the app's files folder
     * (the same url always gives the same file), or null when url is empty or the download fails.
     * Blocks until done, so it must not run on the main thread.
     */
    @JvmStatic
    @WorkerThread
    fun download(context: Context, url: String?): File? {
        if (url.isNullOrEmpty()) return null
        return try {
            val appContext = context.applicationContext ?: context
            val cached: File = Glide.with(appContext).downloadOnly().load(url).submit().get()
            val dir = File(appContext.getExternalFilesDir(null) ?: appContext.filesDir, DOWNLOAD_DIR)
            if (!dir.isDirectory && !dir.mkdirs()) {
                return null
            }
            val target = File(dir, md5(url) + extensionOf(url))
            cached.copyTo(target, overwrite = true)
            target
        } catch (e: Exception) {
            LogUtils.e(e)
            null
        }
    }

    /** Glide refuses to start a load for an activity that is finishing or gone. */
    private fun canLoad(context: Context): Boolean {
        if (context is Activity) {
            return !context.isFinishing && !context.isDestroyed
        }
        return true
    }

    private fun md5(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }

    /** The url's file extension with its dot (".jpg"), or "" when its last path part has none. */
    private fun extensionOf(url: String): String {
        val path = url.substringBefore('?').substringBefore('#')
        val name = path.substringAfterLast('/')
        val dot = name.lastIndexOf('.')
        if (dot < 0 || dot == name.length - 1) return ""
        val ext = name.substring(dot)
        return if (ext.length <= 6 && ext.drop(1).all { it.isLetterOrDigit() }) ext.lowercase() else ""
    }
}
