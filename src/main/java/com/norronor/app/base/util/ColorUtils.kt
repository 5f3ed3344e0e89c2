package com.norronor.app.base.util

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

/**
 * Colour helpers: fading a colour, and colouring part of a text.
 */
object ColorUtils {
    /**
     * The colour with its alpha multiplied by fraction (clamped to 0..1): 0 gives a fully
     * transparent colour, 1 leaves it as it is.
     */
    @JvmStatic
    @ColorInt
    fun changeAlpha(@ColorInt color: Int, fraction: Float): Int {
        val f = if (fraction.isNaN()) 0f else fraction.coerceIn(0f, 1f)
        val alpha = (Color.alpha(color) * f).roundToInt()
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * The text with every occurrence of value drawn in the colour resource colorRes, as shown in
     * textView. An empty value leaves the text plain.
     */
    @JvmStatic
    fun getSpannableStringByValue(
        text: String,
        value: String?,
        textView: TextView,
        @ColorRes colorRes: Int
    ): SpannableString {
        val spannable = SpannableString(text)
        if (value.isNullOrEmpty()) return spannable
        val color = ContextCompat.getColor(textView.context, colorRes)
        var start = text.indexOf(value)
        while (start >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(color), start, start + value.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            start = text.indexOf(value, start + value.length)
        }
        return spannable
    }
}
