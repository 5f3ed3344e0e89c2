package com.norronor.app.base.util

import android.content.Context
import android.content.res.Resources
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import library.common.App

/**
 * Reads dimensions and strings from the application's resources, for code that has no context
 * at hand. The Application calls init(context) at start; before that the application context of
 * library.common.App is used when it has been set.
 */
object ResUtils {
    @Volatile
    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    private val resources: Resources
        get() {
            val context = appContext ?: App.getInstance().applicationContext
                ?: throw IllegalStateException("ResUtils.init(context) has not been called")
            return context.resources
        }

    /** The dimension in pixels, unrounded (as for TextView.setTextSize with COMPLEX_UNIT_PX). */
    @JvmStatic
    fun getDimens(@DimenRes id: Int): Float = resources.getDimension(id)

    /** The dimension in whole pixels, rounded, and at least 1 for a non-zero size. */
    @JvmStatic
    fun getDimensionPixelSize(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

    /** The dimension in whole pixels, truncated. */
    @JvmStatic
    fun getDimensionPixelOffset(@DimenRes id: Int): Int = resources.getDimensionPixelOffset(id)

    @JvmStatic
    fun getString(@StringRes id: Int): String = resources.getString(id)
}
