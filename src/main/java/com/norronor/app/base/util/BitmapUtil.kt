package com.norronor.app.base.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/**
 * Bitmap helpers for sharing pictures.
 */
object BitmapUtil {
    /**
     * A new bitmap of the same size with the picture drawn over a white background, so its
     * transparent parts show white (as share thumbnails need). The source bitmap is left
     * untouched; the caller owns the new one.
     */
    @JvmStatic
    fun drawableBitmapOnWhiteBg(context: Context, bitmap: Bitmap): Bitmap {
        val width = if (bitmap.width > 0) bitmap.width else 1
        val height = if (bitmap.height > 0) bitmap.height else 1
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        result.density = bitmap.density
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
        return result
    }
}
