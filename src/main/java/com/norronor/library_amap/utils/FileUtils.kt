package com.norronor.library_amap.utils

import android.content.Context
import java.io.File

/**
 * Folders for the files the map library writes (recordings of the cast stream).
 */
object FileUtils {
    /**
     * The folder [name] under the app's external files folder (its internal one when no external
     * storage is mounted), created when missing. [type] names the kind of files kept there; every
     * kind shares this one place.
     */
    @JvmStatic
    fun createExternalFile(context: Context, type: Int, name: String): File {
        val base = context.getExternalFilesDir(null) ?: context.filesDir
        val dir = File(base, name)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }
}
